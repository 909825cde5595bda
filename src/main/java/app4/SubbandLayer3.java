package app4;

import app.Channel2;

import app5.Synthesizer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.geometry.FrameHeader;

import app.math.InterpolationSearch;

import jaco.mp3.resources.DecoderException;

import app.curve12.CurveSampler2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve14.BitReader;

public class SubbandLayer3 extends Synthesizer {
    public float rightGain;

    public SubbandLayer3(int channel) {
        super(channel);
    }

    /** decode frame. */
    @Override
    public void decodeFrame(BitReader r, FrameHeader head, CurveSampler2 c) throws DecoderException {
        super.decodeFrame(r, head, c);
    }

    /**
     * load gain values used to scale decoded samples.
     */
    @Override
    public void loadGain(BitReader r, FrameHeader h) {
        int lastSamplePos = sampleCount;
        if (lastSamplePos != 0) {
            // Both 6-bit indices, each 0..63 into gainTable, are read only when sampleCount is
            // nonzero, so an empty frame consumes no bits.
            int index = r.readBits(6);  // 6 bits...
            outputGain = gainTable[index];
            // The left gain is read before the right, so the order of these two reads fixes which
            // gain each field gets.
            index = r.readBits(6);  // second (right channel) gain
            rightGain = gainTable[index];
        }
    }

    @Override
    public boolean isReady(BitReader reader) {
        return super.isReady(reader);
    }

    /**
     * write the next scaled sample to the outputs.
     * <p>
     * 0 writes both gains to their own output, 1 writes the left gain
     * and any other value the right gain, both to the first output.
     * </p>
     */
    @Override
    public boolean writeSamples(int channels, Channel2 out1, Channel2 out2) {
        if (sampleCount != 0) {
            // sampleA is updated once per call, before the channel choice, so every mode advances
            // it the same way.
            sampleA = sampleA * windowHi + windowLo;
            if (channels == 0) {
                float val1 = sampleA * outputGain;
                float val2 = sampleA * rightGain;
                out1.write(val1, channel);
                out2.write(val2, channel);
            } else if (channels == 1) {
                out1.write(sampleA * outputGain, channel);
            } else {
                out1.write(sampleA * rightGain, channel);
            }
        }
        // Always true, even when sampleCount is zero and nothing was written.
        return true;
    }

    /** split the sample table into segments and pass each one to the interpolation search. */
    @Override
    public void computeSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to wrap and skips the segmenting.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endValue = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, e.g. tolerance 2.0 gives first - 0.002.
                endValue = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next table entry is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean inRange = false;
            // When end runs past the table, nothing is added for this segment.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // START keeps the start value, END takes endValue, and any other mode
                        // takes the midpoint, e.g. 1.0 and 3.0 give 2.0.
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }

                inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Only an added range moves start past end. Otherwise start moves one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
