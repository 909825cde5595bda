/*
 * Adjusts an item stack from a delay attribute and renders a curve effect by walking sample
 * points. apply reads the DELAY attribute from the GraphCache. When that attribute is a Creature
 * with a nonzero amount, apply grows the stack by the amount times a random curve sample, then
 * clamps it to a positive delay. render reads shared static state (InterpolationSearch tolerance,
 * phase and mode, and SampleTable.points) and emits segments or single values through
 * InterpolationSearch.wrap until every point is consumed.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import app.audio.resample.Context;
import app.audio.resample.Creature;

import app.search2.EntityType;

import app.curve4.PointList;

import app.curve6.EntityUtils;

import app.render.Entity;

import app.curve7.Base;
import app.curve7.SampleMode;

import app3.Descriptor;

import app.curve11.Effect;

import app.params.ParamKeys;

import ai.patrol.ItemStack;
import ai.patrol.GraphCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.CurveSampler2;

public class DelayEffect extends Base {

    private static String[] labels;
    private final PointList config;
    /**
     * Upper bound on the stack count; zero or a negative value disables clamping.
     */
    private final int delay;

    private DelayEffect(Effect[] effectList, PointList config, int delay) {
        super(effectList);
        this.config = config;
        this.delay = delay;
    }

    @Override
    public Descriptor getKind() {
        return SampleMode.DEFAULT;
    }

    @Override
    public Set<EntityType<?>> getDependencies() {
        return ImmutableSet.of(ParamKeys.DELAY);
    }

    /**
     * True only for a positive delay, so only then does apply clamp.
     */
    private boolean needsCatchUp() {
        return delay > 0;
    }

    @Override
    public ItemStack apply(ItemStack items, GraphCache stats) {
        // A null or non-Creature attribute falls through and returns the stack unchanged.
        Entity entity = stats.getAttribute(ParamKeys.DELAY);
        if (entity instanceof Creature) {
            int base = EntityUtils.getAmount((Creature) entity);
            // A zero amount returns before the curve is sampled, so no random draw is taken.
            if (base == 0) {
                return items;
            }
            // The attribute amount scaled by a random sample of the curve and rounded is added to
            // the count; for example, base 4 at sample 1.5 adds 6.
            items.grow(Math.round(base * config.sample(stats.getRandom())));
            // Clamping follows growth; for example, a count of 8 with delay 5 calls clamp(5).
            if (needsCatchUp() && items.getCount() > delay) {
                items.clamp(delay);
            }
        }
        return items;
    }

    public static CurveSampler2 create(PointList config) {
        return new CurveSampler2(config);
    }

    /**
     * The context argument is accepted but not stored.
     */
    public DelayEffect(Effect[] effects, PointList config, int delay, Context context) {
        this(effects, config, delay);
    }

    public static PointList getConfig(DelayEffect param) {
        return param.config;
    }

    public static boolean isCatchingUp(DelayEffect param) {
        return param.needsCatchUp();
    }

    public static int getDelay(DelayEffect param) {
        return param.delay;
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance, the whole effect is handed to wrap and the point walk is skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Reads the first point, so SampleTable.points must be non-empty.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, next sits just below the first point; first 2.0 with
                // tolerance 5 gives 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                // advance past the points lying below the first one
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Spans floor(tolerance) points from start; tolerance 3.7 at start 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean ranged = false;
            // An end past the last index emits nothing on this pass.
            if (end < count) {
                // pick the sample value according to the current mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // Ranged emission applies only in the pending phase, when the start point lies
                // below the first point.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Otherwise a single value is emitted against the current sampler with offset
                    // 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move on to the next segment after a ranged or active emit, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                start++;
            }
            // Stops once start passes the last point index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
