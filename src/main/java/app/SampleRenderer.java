/*
 * Mirrors complex slices of a three-dimensional float buffer into their conjugate positions when
 * run as a task, and separately steps through SampleTable.points to hand point ranges to
 * InterpolationSearch. Both methods share no instance state beyond the fields set once in the
 * constructor, while renderSegment depends on the static tolerance, phase and mode of
 * InterpolationSearch.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleRenderer implements Runnable
{
    public final int bufferSize;
    public final float[][][] buffer;
    public final AudioSource source;
    public final int offset;
    public final int count;
    public final int end;


    public SampleRenderer (AudioSource source, int offset, int end,  int count, int bufferSize, float[][][] samples)
    {
        this.source = source;
        this.offset = offset;
        this.end = end;
        this.count = count;
        this.bufferSize = bufferSize;
        this.buffer = samples;
    }


    // Fills the mirrored entries of the buffer with the complex conjugates
    // of the slices in [offset, end).
    @Override
    public void run ()
    {
        for (int j = offset; j < end; j++)
        {
            // Mirror slice index, for example with 8 slices: j = 0 maps to 0 and j = 3 maps to 5.
            final int vin = (AudioSource.sliceCount(source) - j) % AudioSource.sliceCount(source);
            // Rows start at 1, so row 0 is never mirrored; i = 1 maps to the last row.
            for (int i = 1; i < count; i++)
            {
                final int in = AudioSource.rowCount(source) - i;
                for (int n = 0; n < AudioSource.columnCount(source); n++)
                {
                    // Each column holds a real value at 2n and an imaginary value at 2n + 1.
                    int bj = 2 * n;
                    int bn = bufferSize - bj;
                    // For n = 0, bn equals bufferSize and the modulo wraps it to 0.
                    buffer[vin][in][bn % bufferSize] = buffer[j][i][bj];
                    // Negating the imaginary part makes the mirrored entry the conjugate.
                    buffer[vin][in][(bn + 1) % bufferSize] = -buffer[j][i][bj + 1];
                }
            }
        }
    }


    public void renderSegment (CurveSampler path, CurveFlattener segment)
    {
        // Zero tolerance hands the whole path over and skips the point walk.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int index = 0;
        final int pointCount = CurveSampler.count();
        final double time = SampleTable.points[0];
        Profiler.mark();

        // walk the sample table, drawing one range of points per pass
        do
        {
            double previous = 0.0;
            double value;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase, the range runs forward while the next point is below
                // time, which stays fixed at the first point.
                previous = time - InterpolationSearch.tolerance * 0.001;
                lastIndex = index;
                while (lastIndex < pointCount - 1 && SampleTable.points[lastIndex + 1] < time)
                    lastIndex++;
                value = time;
            }
            else
            {
                // In the active phase the range is tolerance points long: tolerance 4 from index 0
                // ends at 3.
                lastIndex = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (lastIndex < pointCount)
                    previous = SampleTable.points[lastIndex];
            }

            boolean matched = false;
            if (lastIndex < pointCount)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // START takes previous; any mode other than CURRENT averages, so 2 and 4 give
                    // 3.
                    if (InterpolationSearch.mode == Mode.START)
                        value = previous;
                    else
                        value = 0.5 * (previous + value);
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                    InterpolationSearch.wrap(path, value, index, lastIndex);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // A range that was handed over is skipped as a whole; otherwise the walk moves one
            // point.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                index = lastIndex + 1;
            else
                index++;
        }
        while (index <= pointCount - 1);
    }
}
