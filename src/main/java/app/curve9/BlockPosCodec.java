package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Message2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class BlockPosCodec extends Keys {
	public BlockPosCodec() {
		super(Message2.class);
	}

	public Message2 readValue(ByteBuf readBits) {
		long v = readBits.readLong();
		// Arithmetic right shifts sign-extend each field: x is the top 26 bits, z the next 26, y
		// the low 12. For example, x = -1 is stored as 26 one-bits and reads back as -1.
		int x = (int) (v >> 38);
		int y = (int) (v << 52 >> 52);
		int z = (int) (v << 26 >> 38);
		return new Message2(x, (short) y, z);
	}

	public void writeValue(ByteBuf writeBits, Message2 value) {
		long v = 0;
		// The masks keep x and z in range only within -33554432..33554431 and y within
		// -2048..2047; larger values wrap.
		v |= (long) (value.getX() & 0x3FFFFFF) << 38;
		// y is masked to a non-negative int before widening, so it never sets the high bits.
		v |= (value.getY() & 0xFFF) << 0;
		v |= (long) (value.getZ() & 0x3FFFFFF) << 12;
		writeBits.writeLong(v);
	}

	@Override
	public Object decode(ByteBuf buf) throws Exception {
		return readValue(buf);
	}

	@Override
	public void encode(ByteBuf buf, Object value) throws Exception {
		writeValue(buf, (Message2) value);
	}

    @Override
    public void process(CurveSampler sampler,
                                   CurveFlattener flattener) {
        // Zero tolerance hands the whole sampler to wrap instead of walking runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int sampleCount = CurveSampler.count();
        double target = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double loBound = 0.0;
            double value;
            int hi;

            // Determine the end of the current run and the value to emit for it
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                loBound = target - InterpolationSearch.tolerance * 0.001;
                hi = start;
                // The run extends over following samples strictly below target.
                while (hi < sampleCount - 1 && SampleTable.points[hi + 1] < target) {
                    hi++;
                }
                value = target;
            } else {
                // An active run covers the tolerance rounded up, e.g. tolerance 2.3 from start 4
                // gives hi = 6.
                hi = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (hi < sampleCount) {
                    loBound = SampleTable.points[hi];
                }
            }

            boolean leading;
            // A run reaching past the last sample emits nothing.
            if (hi >= sampleCount) {
                leading = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (loBound + value);
                    } else {
                        value = loBound;
                    }
                }
                leading = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sampler, value, start, hi);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A span emission moves on past the current run, otherwise one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                next = hi + 1;
            } else {
                next = start + 1;
            }
            start = next;
            if (start > sampleCount - 1) {
                return;
            }
        }
    }
}
