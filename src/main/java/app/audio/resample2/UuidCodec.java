/*
 * Encodes UUID values as 16 bytes, the most significant long first and then the least significant,
 * and registers UUID.class with the Keys base. The generic read and write delegate to these typed
 * helpers. sampleCurve walks SampleTable.points in windows and hands each window or reference
 * point to InterpolationSearch.wrap. How it moves is steered by the static tolerance, phase and
 * mode fields of InterpolationSearch, which are read afresh on each pass.
 */
package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class UuidCodec extends Keys {

    public UuidCodec() {
        super(UUID.class);
    }

    /**
     * The two reads must stay in the same order as the writes in writeUuid, or the high and low
     * halves swap.
     */
    public UUID readUuid(ByteBuf buf) {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void writeUuid(ByteBuf buf, UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    @Override
    public Object read(ByteBuf buf) throws Exception {
        return readUuid(buf);
    }

    @Override
    public void write(ByteBuf buf, Object object) throws Exception {
        // An object that is not a UUID fails here with a ClassCastException.
        writeUuid(buf, (UUID)object);
    }

    @Override
    public void sampleCurve(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance gives the whole job to a single wrap call and skips the window loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        final int numPoints = CurveSampler.count();
        final double SEP = 0.001;
        final double startPoint = SampleTable.points[0];

        int startSampleOffset = 0;
        Profiler.mark();

        while (true) {
            double refPoint;
            double mismatchThreshold = 0.0;
            int endSampleIdx;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The threshold lies just below the start point; for example, a start point of 10
                // and a tolerance of 2 give 9.998.
                mismatchThreshold = startPoint - InterpolationSearch.tolerance * SEP;

                // advance while the next sample is still below the start point
                int actualSampleIdx = startSampleOffset;
                while (actualSampleIdx < numPoints - 1 && SampleTable.points[actualSampleIdx + 1] < startPoint) {
                    actualSampleIdx++;
                }
                refPoint = startPoint;
                endSampleIdx = actualSampleIdx;
            } else {
                // The window spans the rounded tolerance in samples; for example, a tolerance of
                // 3.0 at offset 0 gives end index 2.
                endSampleIdx = MathUtil.round(InterpolationSearch.tolerance) + startSampleOffset - 1;

                refPoint = SampleTable.points[startSampleOffset];
                if (endSampleIdx < numPoints) {
                    mismatchThreshold = SampleTable.points[endSampleIdx];
                }
            }

            boolean inSync;
            // If the window runs past the table, nothing is wrapped on this pass.
            if (endSampleIdx >= numPoints) {
                inSync = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // In any mode other than CURRENT or START, the reference becomes the
                        // midpoint, so 9.998 and 10 give 9.999.
                        refPoint = 0.5 * (mismatchThreshold + refPoint);
                    } else {
                        refPoint = mismatchThreshold;
                    }
                }

                inSync = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startSampleOffset] < startPoint;

                if (InterpolationSearch.phase == Phase.ACTIVE || inSync) {
                    InterpolationSearch.wrap(sampler, refPoint, startSampleOffset, endSampleIdx);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), refPoint, 0.0);
                }
            }

            // outside the active phase an unsynced pass moves the offset one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || inSync) {
                // A wrapped window is consumed whole, so offset 0 with end 2 resumes at 3.
                startSampleOffset = endSampleIdx + 1;
            } else {
                startSampleOffset++;
            }
            // The loop ends once the offset passes the last sample index.
            if (startSampleOffset > numPoints - 1) {
                return;
            }
        }
    }
}
