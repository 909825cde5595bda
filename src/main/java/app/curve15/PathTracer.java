/*
 * Occasionally picks the nearest Grid near the context and keeps looking at it for a fixed number
 * of ticks, toggling the context's enabled state around that span. It also walks
 * SampleTable.points in runs, passing a level and index range for each run to
 * InterpolationSearch.wrap.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample2.Grid;
import ai.memory.goal.Goal;

import app.curve11.PathSearch;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.GameContext;

public class PathTracer extends Goal {
    private static String[] labels;

    /**
     * Shared by every instance; this is the search style handed to findNearestOfType.
     */
    private static final PathSearch defaultStyle =
            new PathSearch()
                    .setRadius(6.0)
                    .build()
                    .create();

    private final GameContext context;

    private Grid activeSprite;

    /**
     * reset sets this to 400 and each tick subtracts one, so shouldContinue stays true for 400
     * ticks.
     */
    private int cooldown;

    public PathTracer(GameContext context) {
        this.context = context;
        setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
    }

    @Override
    public boolean computeActive() {
        if (context.world.hasGoal()) {
            // only one check in 8000 goes on to look for a target
            if (context.random().nextInt(8000) != 0) {
                return false;
            }
            activeSprite = context.world.findNearestOfType(Grid.class, defaultStyle,
                    context, context.getX(), context.getY(), context.getZ(),
                    context.getBoundingBox().inflate(6.0, 2.0, 6.0));
            // A null result means no Grid was found, so the goal stays inactive.
            return activeSprite != null;
        }
        return false;
    }

    @Override
    public boolean shouldContinue() {
        return cooldown > 0;
    }

    @Override
    public void reset() {
        cooldown = 400;
        context.setEnabled(true);
    }

    @Override
    public void refresh() {
        context.setEnabled(false);
        activeSprite = null;
    }

    @Override
    public void tick() {
        context.getLookControl().setLookAt(activeSprite, 30.0F, 30.0F);
        cooldown -= 1;
    }

    @Override
    public void fitSegment(CurveSampler curveSampler, CurveFlattener target) {
        // With zero tolerance the whole sampler goes to wrap in one call and no sample scan runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value for every pass of the loop.
        double limit = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double edge = 0.0;
            double level;
            int n;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, edge sits just below the first sample; for example, limit 2.0
                // with tolerance 5 gives 1.995.
                edge = limit - InterpolationSearch.tolerance * 0.001;
                n = start;
                // advance while the following sample is still below the first one
                while (n < count - 1 && SampleTable.points[n + 1] < limit) {
                    n++;
                }
                level = limit;
            } else {
                // In ACTIVE, the run spans round(tolerance) samples from start; for example,
                // tolerance 3 at start 4 ends at n = 6.
                n = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                level = SampleTable.points[start];
                // If the run passes the last sample, edge stays 0.0 and the n < count check below
                // skips wrap.
                if (n < count) {
                    edge = SampleTable.points[n];
                }
            }
            boolean extend = false;
            if (n < count) {
                // CURRENT keeps level, START uses edge, and any other mode takes the midpoint; for
                // example, 1.995 and 2.0 give 1.9975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        level = 0.5 * (edge + level);
                    } else {
                        level = edge;
                    }
                }
                extend = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || extend) {
                    InterpolationSearch.wrap(curveSampler, level, start, n);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
                }
            }
            int next;
            // ACTIVE or extended runs jump past n, others advance one sample; the loop ends once
            // next passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || extend) {
                next = n + 1;
            } else {
                next = start + 1;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
