/*
 * Tests World objects by whether their id is a key in Frame's registry, and walks
 * SampleTable.points to pass parameters of a sampled curve to InterpolationSearch.wrap. Each step
 * of fitCurve picks an end node from the phase and a target parameter from the mode. Wrap is then
 * called either on a node range of the curve or on CurveSampler.current(). The scan ends once the
 * start node passes the last sample.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.Predicate;

import app.curve.Frame;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class RegistryFilter implements Predicate {

    private static String[] labels;

    public RegistryFilter() {}

    public boolean test(World world) {
        return world != null && Frame.getRegistry().containsKey(world.getId());
    }

    @Override
    public boolean test(Object o) {
        // A null argument casts and yields false; any other non-World object throws
        // ClassCastException.
        return test((World) o);
    }

    public void fitCurve(CurveSampler curve, CurveFlattener flattener) {
        // A zero tolerance hands the whole curve to InterpolationSearch in one call, with no node
        // scan.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int startNodeIndex = 0;
        int nodeCount = CurveSampler.count();
        double baseParam = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endParam = 0.0D;
            int endNodeIndex;
            double targetParam;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // baseParam stays points[0] for the whole scan, so every non-active step compares
                // against the first sample.
                endParam = baseParam - InterpolationSearch.tolerance * 0.001D;
                endNodeIndex = startNodeIndex;
                // advance while the next sample still lies below the base parameter
                while (endNodeIndex < nodeCount - 1 && SampleTable.points[endNodeIndex + 1] < baseParam) {
                    endNodeIndex++;
                }
                targetParam = baseParam;
            } else {
                // A rounded tolerance of 4 with start node 2 gives end node 5, a window of four
                // nodes.
                endNodeIndex = MathUtil.round(InterpolationSearch.tolerance) + startNodeIndex - 1;
                targetParam = SampleTable.points[startNodeIndex];
                if (endNodeIndex < nodeCount) {
                    endParam = SampleTable.points[endNodeIndex];
                }
            }

            boolean hasSegment = false;
            // A window running past the last node calls nothing, and the step below then ends the
            // scan.
            if (endNodeIndex < nodeCount) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START target the midpoint of endParam and
                        // the current target.
                        targetParam = 0.5D * (endParam + targetParam);
                    } else {
                        targetParam = endParam;
                    }
                }
                hasSegment = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startNodeIndex] < baseParam;
                if (InterpolationSearch.phase == Phase.ACTIVE || hasSegment) {
                    InterpolationSearch.wrap(curve, targetParam, startNodeIndex, endNodeIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), targetParam, 0.0D);
                }
            }

            // move past the scanned nodes when a segment was taken, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || hasSegment) {
                startNodeIndex = endNodeIndex + 1;
            } else {
                startNodeIndex++;
            }
            if (startNodeIndex > nodeCount - 1) {
                return;
            }
        }
    }
}
