/*
 * Runs a delayed action on a rule's scene: it selects items by the stored location and applies the
 * scene's current value to each one. paintSegment walks sample indices over SampleTable.points and
 * passes either index ranges or single values to InterpolationSearch.wrap. Which of these it sends
 * depends on the shared static tolerance, phase and mode.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;

import search.Suggestion2;

import app.geometry.Scene;

import app.curve10.DelayedAction;

import app.curve2.Batch;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.GameRule;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageRenderer implements DelayedAction {
    private final ResourceLocation config;
    private static String[] labels;

    public PageRenderer(ResourceLocation config) {
        this.config = config;
    }

    public void run(GameRule rule, Batch<GameRule> batch, long time) {
        Scene scene = rule.getScene();
        // The iterator is raw, so each element is cast to Suggestion2 and any other element type
        // throws ClassCastException.
        Iterator iterator = scene.select(this.config).items().iterator();

        while(iterator.hasNext()) {
            Suggestion2 item = (Suggestion2)iterator.next();
            scene.apply(item, scene.getValue());
        }

    }

    @Override
    public void run(Object target, Batch batch, long time) {
        // Bridges the untyped interface method, so a target that is not a GameRule throws
        // ClassCastException.
        this.run((GameRule)target, batch, time);
    }

    public static ResourceLocation getConfig(PageRenderer renderer) {
        return renderer.config;
    }

    public void paintSegment(CurveSampler sampler, CurveFlattener segment) {
        // A zero tolerance skips the sample walk and hands the whole call to wrap.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while(true) {
            double previous = 0.0D;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = first - InterpolationSearch.tolerance * 0.001D;
                end = start;
                // Outside the ACTIVE phase, end moves forward while the following sample is still
                // below the first sample.
                while(end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window spans tolerance samples, so with toInt giving 4
                // and start 0, end is 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            // set when the whole range from start to end is painted
            boolean ranged = false;
            // If end runs past the last sample, nothing is painted this pass, but start still
            // moves on.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Uses the midpoint of the two values, so previous 2 and value 4 give 3.
                        value = 0.5D * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // The start moves past end after a range was painted, otherwise one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
            start = next;
            // With count 1 the loop ends after its first pass.
            if (next > count - 1) {
                return;
            }
        }
    }


}
