/*
 * Turns four parallel input channels into one interleaved output stream, and drives interpolation
 * over a table of sample points. fillWindow feeds one column of inputs at a time into
 * multiplyRows, which keeps its history in the forward and backward delay lines. Those lines carry
 * state between windows, so calls must come in stream order. decodeFrame walks SampleTable.points
 * in windows sized by InterpolationSearch.tolerance and hands each chosen pair to
 * InterpolationSearch.wrap.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve2.Filter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.SampleSource2;

public class SpeechFilter implements Filter, SampleSource2 {
    private static String[] labels;
    /**
     * Scratch column of four channel values, reused for every block.
     */
    private final float[] buffer;
    /**
     * Two delay lines per row, with the oldest sample at index 0 and the newest at 23; forward and
     * backward keep their contents between calls.
     */
    private final float[][] forward;
    private final float[][] backward;

    public SpeechFilter() {
        buffer = new float[4];
        forward = new float[2][24];
        backward = new float[2][24];
    }

    public void fillWindow(float[][] input, int count, int frame, float[] output) {
        // Clearing first leaves the trailing count % 4 samples at zero, since only whole blocks
        // are written; count 10 writes two blocks and leaves indices 8 and 9 at zero.
        for (var i = 0; i < count; i++) {
            output[i] = 0.0F;
        }
        // every block of four output samples is built from one column of the four inputs
        for (var block = 0; block < count / 4; block++) {
            for (var channel = 0; channel < 4; channel++) {
                buffer[channel] = input[channel][block];
            }
            multiplyRows(buffer, output, block * 4);
        }
    }

    /**
     * Writes four samples at output[n..n+3]: row 0 fills n and n+3, and row 1 fills n+1 and n+2.
     * Each pair comes from the same delay lines, and the second sum of each pair subtracts the
     * backward part.
     */
    private void multiplyRows(float[] input, float[] output, int n) {
        // shift both delay lines by one sample
        for (var row = 0; row < 2; row++) {
            for (var k = 0; k < 23; k++) {
                forward[row][k] = forward[row][k + 1];
                backward[row][k] = backward[row][k + 1];
            }
        }
        // append the newest projected samples
        for (var row = 0; row < 2; row++) {
            float sum = 0.0F;
            for (var k = 0; k < 4; k++) {
                sum += MIX_A[row][k] * input[k];
            }
            forward[row][23] = sum;
            sum = 0.0F;
            for (var k = 0; k < 4; k++) {
                sum += MIX_B[row][k] * input[k];
            }
            backward[row][23] = sum;
        }
        // filter the delay lines into the mirrored output slots
        for (var row = 0; row < 2; row++) {
            float sum = 0.0F;
            // Forward taps read the odd indices 23, 21, ..., 1 and backward taps read the even
            // indices 22, 20, ..., 0, so each line contributes twelve samples.
            for (var k = 0; k < 12; k++) {
                sum += TAPS_A[row][k] * forward[row][23 - 2 * k];
            }
            for (var k = 0; k < 12; k++) {
                sum += TAPS_B[row][k] * backward[row][22 - 2 * k];
            }
            output[n + row] = sum;
            sum = 0.0F;
            for (var k = 0; k < 12; k++) {
                sum += TAPS_A[3 - row][k] * forward[row][23 - 2 * k];
            }
            for (var k = 0; k < 12; k++) {
                sum -= TAPS_B[3 - row][k] * backward[row][22 - 2 * k];
            }
            output[n + 3 - row] = sum;
        }
    }

    public void decodeFrame(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the table walk and hands the whole job to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        var index = 0;
        final var count = CurveSampler.count();
        final var start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            var previous = 0.0;
            double current;
            int position;
            // Outside the active phase, previous sits just below start, and position moves forward
            // from index while the next point is still below start.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = start - InterpolationSearch.tolerance * 0.001;
                position = index;
                while (position < count - 1 && SampleTable.points[position + 1] < start) {
                    position++;
                }
                current = start;
            } else {
                // In the active phase the window spans tolerance points from index; with tolerance
                // 3 and index 0, position is 2 and previous is points[2].
                position = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                current = SampleTable.points[index];
                if (position < count) {
                    previous = SampleTable.points[position];
                }
            }
            boolean matched;
            // A window that reaches past the table emits nothing.
            if (position >= count) {
                matched = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint; previous 2.0 and
                        // current 4.0 give 3.0.
                        current = 0.5 * (previous + current);
                    } else {
                        current = previous;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, current, index, position);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            // the index moves past an emitted match or in the active phase, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                index = position + 1;
            } else {
                index++;
            }
            // The walk ends once index passes the last point; with tolerance 3, the active phase
            // moves index on by three each pass.
            if (index > count - 1) {
                return;
            }
        }
    }
}
