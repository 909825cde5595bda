/*
 * Packages a configured start and end point into a TextStyle, and walks a shared sample table
 * range by range. generate ignores its arguments and uses only the stored fields. addSamples reads
 * the static tolerance, phase and mode in InterpolationSearch and the points in SampleTable. It
 * groups neighbouring samples into index ranges and passes each range, or a single sample, to
 * InterpolationSearch.wrap.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.render.TextStyle;
import app.render.Entity;

import app.curve12.DefaultValues;

import app3.ResultSource;

import ai.patrol.ItemStack;
import ai.patrol.Generator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import aac.spectrum.Base2;

import app.math.InterpolationSearch;

public class SplineSampler implements Generator
{
    private final ItemStack startPoint;
    private final int startIndex;
    private final int startDepth;
    private final ItemStack endPoint;
    private final int endIndex;
    private final int sampleCount;
    private final int maxSteps;
    private final float tolerance;
    
    public SplineSampler(ResultSource startPoint, int startIndex, Base2 endPoint, int endIndex, int sampleCount, int maxSteps)
    {
        // Delegates with a start depth of 1.
        this(startPoint, startIndex, 1, endPoint, endIndex, sampleCount, maxSteps);
    }
    
    public SplineSampler(ResultSource startPoint, int startIndex, int startDepth, Base2 endPoint, int endIndex, int sampleCount, int maxSteps)
    {
        this.startPoint = new ItemStack(startPoint);
        this.startIndex = startIndex;
        this.startDepth = startDepth;
        this.endPoint = new ItemStack(endPoint);
        this.endIndex = endIndex;
        this.sampleCount = sampleCount;
        this.maxSteps = maxSteps;
        // Tolerance is not a constructor argument, so every instance uses 0.05.
        this.tolerance = 0.05F;
    }

    @Override
    public @Nullable TextStyle generate(Entity state, Random path)
    {
        // The first stack pairs the default value with startDepth, and the other two rebuild the
        // stored points with their own indices.
        return new TextStyle(
                new ItemStack(DefaultValues.DEFAULT_VALUE, this.startDepth),
                new ItemStack(startPoint.getValue(), this.startIndex),
                new ItemStack(endPoint.getValue(), this.endIndex), 
                this.sampleCount, this.maxSteps, this.tolerance);
    }
 
    public void addSamples(CurveSampler flattener, CurveFlattener sampler)
    {
        // without an error margin the whole curve is handed over at once
        if(InterpolationSearch.tolerance == 0.0)
        {
            // On this path the sample table is never read.
            InterpolationSearch.wrap(this, flattener);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        // The first table point is the reference that later points are compared against.
        double first = SampleTable.points[0];
        Profiler.mark();

        for(;;)
        {
            double low = 0.0;
            double value;
            int end;

            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // low sits a thousandth of the margin under the reference: with margin 2.0 and
                // first 5.0 it is 4.998.
                low = first - InterpolationSearch.tolerance * 0.001;

                // advance while the following point is still below the first one
                end = index;
                while(end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                // With points 5, 3, 4, 6 and index 0, end climbs to 2, because 3 and 4 are below 5
                // and 6 is not.
                value = first;
            }
            else
            {
                // fixed phase: the range length comes from the error margin
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if(end < count)
                {
                    low = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // In the non-active branch end stays at most count - 1, so only a fixed-phase range
            // that overruns the table is skipped.
            if(end < count)
            {
                // START takes low, CURRENT keeps value, and any other mode takes the midpoint; low
                // 4.998 and value 5.0 give 4.999.
                if(InterpolationSearch.mode == Mode.START)
                {
                    value = low;
                }
                else if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    value = 0.5 * (low + value);
                }

                // Index 0 never matches, because its point equals the reference.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;

                if(InterpolationSearch.phase == Phase.ACTIVE || matched)
                {
                    InterpolationSearch.wrap(flattener, value, index, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // a handled range moves past its end, otherwise the index moves one sample on
            if(InterpolationSearch.phase == Phase.ACTIVE || matched)
            {
                // Continuing the 5, 3, 4, 6 example in the pending phase, index 1 matches, range 1
                // to 2 is wrapped, and index jumps to 3.
                index = end + 1;
            }
            else
            {
                index++;
            }

            if(index > count - 1)
            {
                return;
            }
        }
    }
}
