/*
 * Handles a traced action and a sample-stepping pass. trace casts a ray and returns a pass on a
 * miss, when a filtered entity holds the eye position, or on a hit that is not a block. Otherwise
 * it places a Controller built from the shared graph at the hit point and, off the client side,
 * adds it and takes one from the output stack unless creative. apply walks SampleTable.points up
 * to sampler.count() - 1 and hands either whole ranges or single samples to InterpolationSearch,
 * steered by its static tolerance, phase and mode fields.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.ai.goal.Result;
import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve12.Context;
import app.curve16.Controller;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.curve20.World;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.render3.CameraConfig;
import app4.SampleTable;
import ai.patrol.ItemStack;
import aac.spectrum.Base;
import aac.spectrum.RayFilters;
import app.geom.CurveFlattener;
import app5.Graph;
import app.curve3.ActionResult;
import app.math.InterpolationSearch;
import app.pathing.Alignment;

import java.util.List;
import java.util.function.Predicate;

public class Tracer extends Base {

    /**
     * Given to each Controller that trace creates, through init.
     */
    private final Graph graph;

    public Tracer(Graph graph, Context context) {
        super(context);
        this.graph = graph;
    }

    @Override
    public Result<ItemStack> trace(World world, AbstractCurveFiller ctx, ActionResult request) {
        ItemStack output = ctx.toItem(request);
        BaseLayout det = castRay(world, ctx, CameraConfig.DEFAULT_FLAGS);
        // A ray that hits nothing ends the trace before any entity query runs. Only a block hit reaches
        // the spawn below.
        if (det.getStatus() == CollisionResult.MISS)
            return Result.pass(output);

        Vec3 half = ctx.newVector(1f);
        double scanStep = 5.0;
        // The query region is built from the context velocity and half.length(scanStep), and
        // candidates must pass entityFilter.
        List<Entity> candidates = world.query(ctx, ctx.getVelocity().add(half.length(scanStep)).scale(1), entityFilter);
        if (!candidates.isEmpty()) {
            Vec3 pos = ctx.getEyePosition(1f);
            for (Entity e : candidates) {
                // Any candidate whose box holds the eye position cancels the action with a pass.
                if (e.getBoundingBox().contains(pos)) return Result.pass(output);
            }
        }

        // This check comes after the entity scan, so an entity holding the eye position passes
        // even on a block hit.
        if (det.getStatus() != CollisionResult.BLOCK)
            return Result.pass(output);

        Controller spark = new Controller(world, det.getPosition().x, det.getPosition().y, det.getPosition().z);
        spark.init(graph);
        spark.direction = ctx.direction;

        // A refused move fails the action before anything is added or consumed.
        boolean placed = world.tryMove(spark, spark.getVelocity().scale(-0.1));
        if (!placed) return Result.fail(output);

        // The client skips the spawn and the shrink but still reaches the success result below.
        if (!world.clientSide) {
            world.addEntity(spark);
            if (!ctx.settings.creative)
                output.shrink(1);
        }
        ctx.addItem(Alignment.DEFAULT.wrap(this));
        return Result.success(output, world.isClientSide());
    }

    @Override
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance there is nothing to step through
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int stepIndex = 0;
        int count = sampler.count();
        // mask is the first table value and stays fixed for the whole walk. It is read before the
        // loop, so the table needs at least one point.
        double mask = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double lo = 0.0;
            int end;
            double frac;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 2 gives lo = mask - 0.002. end then moves forward while
                // the next point is still below mask.
                lo = mask - InterpolationSearch.tolerance * 0.001;
                end = stepIndex;
                while (end < count - 1 && SampleTable.points[end + 1] < mask)
                    end++;
                frac = mask;
            } else {
                // With tolerance 3 and stepIndex 0, end is 2, frac is points[0] and lo is
                // points[2], and the next pass starts at 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + stepIndex - 1;
                frac = SampleTable.points[stepIndex];
                if (end < count)
                    lo = SampleTable.points[end];
            }

            // Set when the samples before the mask value are walked as a range
            boolean forward = false;
            // When end is not below count, nothing is emitted on this pass, but stepIndex still
            // advances.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes lo, CURRENT keeps frac, and any other mode averages the two, so
                    // lo 0.2 and frac 0.6 give 0.4.
                    if (InterpolationSearch.mode == Mode.START)
                        frac = lo;
                    else
                        frac = 0.5 * (lo + frac);
                }
                forward = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[stepIndex] < mask;
                if (InterpolationSearch.phase == Phase.ACTIVE || forward)
                    InterpolationSearch.wrap(sampler, frac, stepIndex, end);
                else
                    InterpolationSearch.wrap(sampler.current(), frac, 0.0);
            }

            // stepIndex moves past an emitted range, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || forward)
                stepIndex = end + 1;
            else
                stepIndex++;
            // This is the loop's only exit.
            if (stepIndex > count - 1)
                return;
        }
    }

    static {
        // An entity must pass both visibleFilter and isTarget to be a candidate in trace.
        entityFilter = RayFilters.visibleFilter
                .and(Entity::isTarget);
    }

    private static final Predicate<Entity> entityFilter;
}
