/*
 * Runs a column filter over a range of rows of a three-dimensional float buffer, and walks a
 * sample table to take interpolated samples. run touches only rows from startRow up to, but not
 * including, endRow, so each instance's writes stay within its own row range. interpolate moves a
 * lower index through the table until it passes upper - 1, taking either a ranged sample or a
 * single sample at each step.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;

import app4.BlockLayout;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SliceCopier implements Runnable
{
    private static String[] tags;
    public final BlockLayout shape;
    public final float[][][] buffer;
    public final boolean mirrored;
    public final int startRow, endRow;
    
    public SliceCopier(BlockLayout bl, int startRow, int endRow, float[][][] buffer, boolean mirrored)
    {
        this.shape = bl;
        this.startRow = startRow;
        this.endRow = endRow;
        this.buffer = buffer;
        this.mirrored = mirrored;
    }

    @Override
    public void run()
    {
        // One scratch array, sized to the layout's section length, is reused for every column of
        // every row.
        float[] section = new float[BlockLayout.sectionLength(shape)];

        // filter every column of each row in place
        for (int row = startRow; row < endRow; row++)
        {
            for (int j = 0; j < BlockLayout.columnCount(shape); j++)
            {
                // Column j is spread across buffer[row][h][j], so it is copied out, filtered as
                // one contiguous array, then written back.
                for (int h = 0; h < BlockLayout.sectionLength(shape); h++) section[h] = buffer[row][h][j];
                BlockLayout.filterOf(shape).apply(section, mirrored);
                for (int h = 0; h < BlockLayout.sectionLength(shape); h++) buffer[row][h][j] = section[h];
            }
        }
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole job is handed to wrap and the loop never runs.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int lower = 0;
        int upper = CurveSampler.count();
        double start = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double bound = 0.0;
            int index;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                bound = start - InterpolationSearch.tolerance * 1e-3;
                index = lower;
                // Moves index to the last sample before start; for points 0, 1, 2 with start 1.5
                // and lower 0, index stops at 1.
                while (index < (upper - 1) && SampleTable.points[index + 1] < start)
                {
                    index++;
                }
                value = start;
                last = index;
            }
            else
            {
                // If toInt gives 3 and lower is 0, index is 2, so the range spans three samples.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + lower - 1;
                value = SampleTable.points[lower];
                last = index;
                // When index reaches upper, bound stays 0.0, and the last >= upper check below
                // skips sampling.
                if (index < upper)
                {
                    bound = SampleTable.points[index];
                }
            }

            boolean step;
            if (last >= upper)
            {
                step = false;
            }
            else
            {
                // pick the sample position according to the mode
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Any mode other than CURRENT or START samples at the midpoint, so bound
                        // 2.0 and value 1.0 give 1.5.
                        value = 0.5 * (bound + value);
                    }
                    else
                    {
                        value = bound;
                    }
                }

                // step holds only while PENDING, and only while the point at lower is still before
                // start.
                step = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lower] < start;

                if (InterpolationSearch.phase == Phase.ACTIVE || step)
                {
                    InterpolationSearch.wrap(sampler, value, lower, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the sampled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || step)
            {
                // A ranged sample moves lower past last, otherwise one sample on; the loop ends once
                // lower passes upper - 1.
                lower = last + 1;
            }
            else
            {
                lower++;
            }

            if (lower > upper - 1)
            {
                return;
            }
        }
    }
}
