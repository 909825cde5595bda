/*
 * Renders chart series through MobRenderer, skipping painters that report themselves invisible,
 * and walks sample positions to emit curve segments. The two style-typed drawSeries overrides cast
 * to Painter and pass into the Painter overload, so draws through them all get the visibility
 * check. renderPath reads tolerance, phase and mode from InterpolationSearch and positions from
 * SampleTable.points. It groups the samples into ranges, picks one value for each range and hands
 * that value to InterpolationSearch.wrap.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.curve.Mapper;

import app.curve3.ChartModel;

import app.curve6.Painter;

import app.curve10.Registry;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.geometry.MobRenderer;

import app.math.InterpolationSearch;

import app.render.Entity8;

import app.search2.SplinePath;

import app4.SampleTable;

public class SeriesLayer extends MobRenderer
{
    public final ChartModel model;

    public SeriesLayer(ChartModel chartModel, Mapper coordinateMapper)
    {
        super(coordinateMapper);
        this.model = chartModel;
    }

    /**
     * Forwards to the superclass only when the painter is visible, so a hidden painter draws
     * nothing.
     */
    public void drawSeries(SplinePath matrix, Registry buffer, int packedColor, Painter sampler, float localScale, float pivotX, float pivotY, float previousScale, float previousPivotX, float previousPivotY)
    {
        if (sampler.isVisible())
        {
            super.drawSeries(matrix, buffer, packedColor, sampler, localScale, pivotX, pivotY, previousScale, previousPivotX,
                    previousPivotY);
        }
    }

    /**
     * The style must be a Painter or the cast throws ClassCastException; going through the Painter
     * overload applies its visibility check.
     */
    @Override
    public void drawSeries(SplinePath matrix, Registry buffer, int packedColor, Creature style, float localScale, float pivotX, float pivotY, float previousScale, float previousPivotX, float previousPivotY)
    {
        drawSeries(matrix, buffer, packedColor, (Painter) style, localScale, pivotX, pivotY, previousScale, previousPivotX,
                previousPivotY);
    }

    @Override
    public void drawSeries(SplinePath matrix, Registry buffer, int packedColor, Entity8 style, float localScale, float pivotX, float pivotY, float previousScale, float previousPivotX, float previousPivotY)
    {
        drawSeries(matrix, buffer, packedColor, (Painter) style, localScale, pivotX, pivotY, previousScale, previousPivotX,
                previousPivotY);
    }

    @Override
    public void renderPath(CurveSampler samples, CurveFlattener buffer)
    {
        // A zero tolerance hands the whole sampler to InterpolationSearch in one call and skips
        // the range loop.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, samples);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Positions are compared against this first sample, so points needs at least one entry
        // before the loop starts.
        double firstPoint = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, the range starts at start and takes in following samples that
                // are still below the first one. previous sits just under the first sample: a
                // tolerance of 2 gives firstPoint minus 0.002.
                previous = firstPoint - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < firstPoint)
                {
                    end++;
                }
                value = firstPoint;
            }
            else
            {
                // ACTIVE takes floor(tolerance) samples per range: a tolerance of 4.0 at start 0
                // gives end 3, so the next pass starts at 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When end runs past the last sample, previous stays 0.0 and nothing is emitted
                // for this range.
                if (end < count)
                {
                    previous = SampleTable.points[end];
                }
            }

            boolean joined = false;
            if (end < count)
            {
                // CURRENT keeps value, START takes previous, and any other mode averages the two:
                // previous 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (previous + value);
                    }
                    else
                    {
                        value = previous;
                    }
                }

                // A PENDING range is emitted as a segment only when its starting sample lies below
                // the first sample.
                joined = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || joined)
                {
                    InterpolationSearch.wrap(samples, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the start moves past a segment emitted for the samples, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || joined)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }
            // The exit check comes after the advance, so the body runs at least once, and an
            // ACTIVE range that runs past count ends the walk.
            if (start > count - 1)
            {
                return;
            }
        }
    }

}
