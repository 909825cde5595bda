/*
 * Multiplies a range of interleaved complex values in place by a table of twiddle factors, and
 * separately walks a sorted table of sample points in windows, handing each window or single
 * location to InterpolationSearch. Complex number k occupies data[2k] (real) and data[2k+1]
 * (imaginary), and the twiddle table is read at those same two indices. Tasks with disjoint
 * [startIndex, endIndex) ranges therefore write disjoint elements of one shared array. process
 * reads the static tolerance, phase and mode of InterpolationSearch on every pass, so those must
 * be set before it is called.
 */
package app5;

import app.curve18.CurveSampler;
import app4.SampleTable;
import app.curve16.SpectrumBuffer;
import app.geom.CurveFlattener;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.math.InterpolationSearch;

public class ButterflyTask2 implements Runnable
{
    public final int                     direction;
    public final float                   data[];
    public final SpectrumBuffer twiddles;
    public final int                     startIndex;
    /**
     * endIndex is exclusive and counts complex values, so both data and the twiddle table need at
     * least 2 * endIndex floats.
     */
    public final int                           endIndex;
    private static String labels[];

    
    public ButterflyTask2(final SpectrumBuffer twiddles1, final int direction1, final int startIndex1, final int endIndex1, final float[] data1) {
        this.twiddles = twiddles1;
        this.direction = direction1;
        this.startIndex = startIndex1;
        this.endIndex = endIndex1;
        this.data = data1;
    }
    
    @Override
    public void run() {
        if (this.direction <= 0) {
            // multiply each complex value by its twiddle factor
            for (int k = this.startIndex; k < this.endIndex; ++k) {
                final int v = 2 * k;
                final int ii = v + 1;
                final float a = this.data[v];
                final float b = this.data[ii];
                // The old real and imaginary parts are copied before data[v] is overwritten,
                // because the imaginary result on the next line still needs the old real part.
                final float c = this.data[v];
                final float d = this.data[ii];
                this.data[v] = c * SpectrumBuffer.table(this.twiddles)[v] - d * SpectrumBuffer.table(this.twiddles)[ii];
                this.data[ii] = a * SpectrumBuffer.table(this.twiddles)[ii] + b * SpectrumBuffer.table(this.twiddles)[v];
            }
        }
        else {
            // multiply each complex value by the conjugate of its twiddle factor
            for (int k = this.startIndex; k < this.endIndex; ++k) {
                final int v = 2 * k;
                final int ii = v + 1;
                final float a = this.data[v];
                final float b = this.data[ii];
                final float c = this.data[v];
                final float d = this.data[ii];
                this.data[v] = c * SpectrumBuffer.table(this.twiddles)[v] + d * SpectrumBuffer.table(this.twiddles)[ii];
                this.data[ii] = -a * SpectrumBuffer.table(this.twiddles)[ii] + b * SpectrumBuffer.table(this.twiddles)[v];
            }
        }
    }
    
    public void process(final CurveSampler samples, final CurveFlattener flattener) {
        // A tolerance of exactly zero hands the whole job to InterpolationSearch and skips the
        // window walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samples);
            return;
        }
        int lower = 0;
        final int count = CurveSampler.count();
        final double firstLocation = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endLocation = 0.0;
            int higher;
            double location;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the end sits just below the first point, for example
                // 10.0 - 2.0 * 0.001 = 9.998 with a tolerance of 2.
                endLocation = firstLocation - InterpolationSearch.tolerance * 0.001;
                higher = lower;
                // This advances higher past the points that lie before the first point, stopping
                // at the last index.
                while (higher < count - 1 && SampleTable.points[higher + 1] < firstLocation) {
                    ++higher;
                }
                location = firstLocation;
            }
            else {
                // In the ACTIVE phase a window spans the integer part of tolerance, as points: a
                // tolerance of 4 with lower 0 gives higher 3 and endLocation points[3].
                higher = MathUtil.toInt(InterpolationSearch.tolerance) + lower - 1;
                location = SampleTable.points[lower];
                if (higher < count) {
                    endLocation = SampleTable.points[higher];
                }
            }
            int next;
            if (higher >= count) {
                // When the window overruns the table, ACTIVE jumps past it, which ends the loop
                // below, while other phases keep lower.
                next = (InterpolationSearch.phase == Phase.ACTIVE) ? higher + 1 : lower;
            }
            else {
                // START keeps the start location, END takes the end location, otherwise use the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint example: a location of 2.0 and an endLocation of 5.0 give 3.5.
                        location = 0.5 * (endLocation + location);
                    }
                    else {
                        location = endLocation;
                    }
                }
                final boolean before = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lower] < firstLocation;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(samples, location, lower, higher);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), location, 0.0);
                }
                // A processed window is skipped as a whole; a single-location call moves on by one
                // point.
                next = (InterpolationSearch.phase == Phase.ACTIVE || before) ? higher + 1 : lower + 1;
            }
            lower = next;
            // The walk ends once the next start index passes the last point.
            if (next > count - 1) {
                return;
            }
        }
    }
}
