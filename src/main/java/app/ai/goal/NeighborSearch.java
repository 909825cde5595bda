/*
 * Computes frame-interpolated positions and distances relative to the player and the camera, and
 * walks a sample table in windows, handing each window's value to InterpolationSearch. The
 * position helpers go through lerp, so their results follow the rendered frame rather than the
 * last tick. search reads shared static state (tolerance, phase and mode on InterpolationSearch,
 * plus SampleTable.points), so that state must be set before it runs.
 */
package app.ai.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.BlockPos;

import app.curve.fit.Context;

import app.render.Entity;

import app.audio.resample2.Vector3;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class NeighborSearch {

    static private String[] names;

    private static Context context = Context.getInstance();

    /**
     * Squared distance between the interpolated player and entity positions; skipping the square
     * root keeps it cheap and is enough for comparing distances.
     */
    public static double distanceSquared(Entity entity) {
        double deltaX = NeighborSearch.lerp(context.player).x - NeighborSearch.lerp(entity).x;
        double deltaY = NeighborSearch.lerp(context.player).y - NeighborSearch.lerp(entity).y;
        double deltaZ = NeighborSearch.lerp(context.player).z - NeighborSearch.lerp(entity).z;
        return (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
    }

    /**
     * Same as distanceSquared, but the block position is used as is, with no interpolation.
     */
    public static double positionDistanceSquared(BlockPos pos) {
        double deltaX = NeighborSearch.lerp(context.player).x - pos.getX();
        double deltaY = NeighborSearch.lerp(context.player).y - pos.getY();
        double deltaZ = NeighborSearch.lerp(context.player).z - pos.getZ();
        return (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
    }

    /**
     * Blends each axis between the previous and current coordinate by partialTicks, e.g. prevX 10,
     * x 12, partialTicks 0.25 gives 10.5.
     */
    public static Vector3 lerp(Entity entity) {
        return (new Vector3((entity.prevX + (entity.getX() - entity.prevX) * context.timer.partialTicks), (entity.prevY + (entity.getY() - entity.prevY) * context.timer.partialTicks), (entity.prevZ + (entity.getZ() - entity.prevZ) * context.timer.partialTicks)));
    }

    /**
     * Offset from the camera to the entity, not a unit vector.
     */
    public static Vector3 directionTo(Entity entity) {
        Vector3 position = NeighborSearch.lerp(entity);
        return (new Vector3((position.x - Context.getInstance().renderer.getCamera().getPosition().getX()), (position.y - Context.getInstance().renderer.getCamera().getPosition().getY()), (position.z - Context.getInstance().renderer.getCamera().getPosition().getZ())));
    }

    public static Vector3 directionToPosition(BlockPos pos) {
        return (new Vector3((pos.getX() - Context.getInstance().renderer.getCamera().getPosition().getX()), (pos.getY() - Context.getInstance().renderer.getCamera().getPosition().getY()), (pos.getZ() - Context.getInstance().renderer.getCamera().getPosition().getZ())));
    }

    /**
     * Reads each window as points[index..end], then emits its value through one of the two wrap
     * overloads.
     */
    public void search(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // The first sample is the threshold against which both the skipping and the advance test
        // compare.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            boolean advance;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window grows from index over every following sample still
                // below the threshold.
                next = threshold - InterpolationSearch.tolerance * 0.001;
                end = index;
                // skip samples that are still below the threshold
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            } else {
                // In ACTIVE the window length is floor(tolerance): with tolerance 3.7 at index 0,
                // end is 2, and the next pass starts at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            // A window running past the last sample emits nothing and leaves advance false.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps the value, START takes next, and any other mode uses the midpoint
                // of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // In PENDING, the window is consumed as a whole only when its first sample lies
                // below the threshold.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // index moves past end in STEP or when advance was set, otherwise one sample on. The
            // search ends once index passes the last sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = end + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }

}
