/*
 * Mirrors rows of an interleaved float array in place and walks a table of sample points in
 * windows. run() makes three passes over samples, each copying a pair from a row counted back from
 * Grid.getLength(source) and negating one element. The first two passes cover rows [start, end)
 * and the third covers rows [fromIndex, toIndex). process() either hands the whole worker to
 * InterpolationSearch.wrap or steps a window through SampleTable.points. For each window it picks
 * a sample value from the static mode and phase of InterpolationSearch.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleWorker implements Runnable {
    
    public final Grid
            source;
    
    /**
     * Rows [start, end) are rewritten by the first two passes of run(); frameSize is the number of
     * floats in one row, so row r begins at r * frameSize.
     */
    public final int
            start, end, frameSize;
    
    /**
     * Read and written in place by every pass of run(); in each pair the even slot takes a copied
     * value and the odd slot a negated one.
     */
    public final float[]
            samples;
    
    /**
     * Rows mirrored by the third pass of run(), chosen independently of start and end.
     */
    public final int
            fromIndex, toIndex;
    
    public ResampleWorker(final Grid source, final int start, final int end, final int frameSize, final float[] samples, final int fromIndex, final int toIndex) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.frameSize = frameSize;
        this.samples = samples;
        
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
    
    @Override
    public void run() {
        // Conjugate-mirror the leading pair of each row.
        {
            for (int index = start; index < end; index++) {
                final int indexTarget = ((index) * frameSize);
                // The source row counts back from the grid length: with length 8, row 3 reads row
                // 5. Only the target offset is shifted by Grid.getStart(source).
                final int indexSource = ((Grid.getLength(source) - (index)) * frameSize);
                final int indexStart = Grid.getStart(source) + indexTarget;
                
                // The pair is swapped as well as sign-flipped: the target's even slot takes the
                // source's odd slot, and its odd slot takes the negated even slot.
                samples[(indexStart + 0x00)] = +samples[(indexSource + 0x01)];
                samples[(indexStart + 0x01)] = -samples[(indexSource + 0x00)];
            }
        }

        // Fill the remaining pairs of each row with conjugated mirrored values.
        for (int indexBucket = start; indexBucket < end; indexBucket++) {
            final int sample__index = ((indexBucket) * frameSize);
            // The +1 puts the base one row further on, so subtracting the in-row offset below
            // reads backwards from the end of row length - index: offset 2 reads offset frameSize
            // - 2.
            final int source_index = ((Grid.getLength(source) - indexBucket + 0x01) * frameSize);

            for (int iSample = Grid.getStart(source) + 0x02; iSample < frameSize; iSample += 0x02) {
                final int iSource = source_index - iSample;
                final int iTarget = sample__index + iSample;
                samples[iTarget] = samples[iSource];
                samples[iTarget + 0x01] = -samples[iSource + 0x01];
            }
        }

        // Mirror the rows in [fromIndex, toIndex) into their counterparts, conjugated.
        for (int iBucket = fromIndex; iBucket < toIndex; iBucket++) {
            // The modulo maps row 0 onto itself rather than onto row length; with length 8, row 3
            // maps to row 5.
            final int iIntercept = ((Grid.getLength(source) - iBucket) % Grid.getLength(source)) * frameSize;
            final int iPolynomial = iBucket * frameSize;

            for (int iPolynomialCoefficient = 0x00; iPolynomialCoefficient < frameSize; iPolynomialCoefficient += 0x02) {
                // Offset c lands at frameSize - c, and offset 0 stays at 0 through the modulo;
                // with frameSize 6, offset 2 lands at 4.
                final int iTarget = iIntercept + (frameSize - iPolynomialCoefficient) % frameSize;
                final int iSource = iPolynomial + iPolynomialCoefficient;
                samples[iTarget] = samples[iSource];
                samples[iTarget + 0x01] = -samples[iSource + 0x01];
            }
        }
    }
    
    public void process(final CurveSampler sampler, final CurveFlattener flattener) {
        // A tolerance of exactly zero skips windowing and passes the whole worker to
        // InterpolationSearch.
        if (InterpolationSearch.tolerance == 0x0.0p0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int from = 0x00;
        final int totalBucketCount = CurveSampler.count();
        final double reference = SampleTable.points[0x00];
        Profiler.mark();

        while (true) {
            double lowerBound = 0x0.0p0D;
            double sampleValue;
            // Last index of the current window.
            int to;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the window grows from `from` while the next point is
                // still below reference, and the value used is reference itself.
                lowerBound = reference - InterpolationSearch.tolerance * 0.001;
                to = from;
                while (to < totalBucketCount - 0x01 && SampleTable.points[to + 0x01] < reference) {
                    to++;
                }
                sampleValue = reference;
            } else {
                // In the active phase the window has a fixed width of toInt(tolerance) points:
                // with tolerance 4 and from 0, to is 3.
                to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 0x01;
                sampleValue = SampleTable.points[from];
                if (to < totalBucketCount) {
                    lowerBound = SampleTable.points[to];
                }
            }

            boolean emitRange = false;
            // A window running past the table emits nothing; the next start then exceeds the last
            // index and the loop ends.
            if (to < totalBucketCount) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint of lowerBound and
                        // the chosen value; START takes lowerBound alone, and CURRENT keeps the
                        // value.
                        sampleValue = 0.5 * (lowerBound + sampleValue);
                    } else {
                        sampleValue = lowerBound;
                    }
                }

                // A range is emitted only in the active phase, or in the pending phase when the
                // window's first point is below reference; otherwise only the value is passed
                // along with the current sampler.
                emitRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < reference;

                if (InterpolationSearch.phase == Phase.ACTIVE || emitRange) {
                    InterpolationSearch.wrap(sampler, sampleValue, from, to);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0x0.0p0D);
                }
            }

            // Outside the active phase a window without a range emission moves one sample on.
            final int next = (InterpolationSearch.phase != Phase.ACTIVE && !emitRange) ? from + 1 : to + 0x01;
            from = next;
            // Returns once the next start passes the last index, so the final window is the one
            // that reaches the last point.
            if (next > totalBucketCount - 0x01) {
                return;
            }
        }
    }
}
