/*
 * Adapts a path walker to one owner world, keeping the owner's engaged flag in step with the
 * walker: it is cleared on reset and refresh, and after each update it is set to whether walking
 * is done. It also decides which positions are walkable and splits SampleTable.points into
 * segments for a curve sampler. The segmenting reads shared static settings (tolerance, phase,
 * mode) from InterpolationSearch.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import world.World3;

import props.Channel;

import app2.Direction;

import app.geometry.Blocks;

import common.codec.Key;
import common.Status;

import app.ai.goal.PathWalker;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import engine.view.spectrum.SpectrumUtil;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ProgressBar extends PathWalker {

    private final World3 owner;

    public ProgressBar(World3 owner, double minScore) {
        super(owner, minScore, 8);
        this.owner = owner;
    }

    /**
     * Whether the walker may become active.
     */
    @Override
    public boolean computeActive() {
        // The owner checks come first, so the base conditions are only evaluated for an enabled,
        // idle owner.
        return owner.isEnabled()
                && !owner.isBusy()
                && super.computeActive();
    }

    @Override
    public void reset() {
        super.reset();
        owner.setEngaged(false);
    }

    @Override
    public void refresh() {
        super.refresh();
        owner.setEngaged(false);
    }

    @Override
    public void update3() {
        super.update3();
        // This runs after the base update, so the flag reflects the state that update produced.
        owner.setEngaged(isDone());
    }

    @Override
    public boolean isWalkable(BlockView view, PackedVec3i pos) {
        // A position is walkable only with air directly above it. A counted block needs a count of
        // zero, and a flagged block with its flag set passes. Anything else must match the target
        // predicate, where a missing STATUS counts as allowed and only EXCLUDED is rejected.
        if (view.isAirAt(pos.above())) {
            BlockState state = view.getState(pos);
            if (state.is(Blocks.COUNTED)) {
                return SpectrumUtil.count(view, pos) < 1;
            }
            if (state.is(Blocks.FLAGGED) && state.get(Key.FLAG)) {
                return true;
            }
            return state.matches(Direction.TARGET, stateBase -> {
                return stateBase.getOptional(Channel.STATUS)
                        .map(status -> status != Status.EXCLUDED)
                        .orElse(true);
            });
        }
        return false;
    }

    private static String[] labels;

    /**
     * Fills the sampler segment by segment from the points table.
     */
    @Override
    public void fitSegment(CurveSampler f, CurveFlattener curve) {

        // A zero tolerance hands the whole fit to InterpolationSearch and skips the segment loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, f);
            return;
        }

        int start = 0, count = CurveSampler.count();
        // This stays fixed at the first point for the whole loop, so the table must be non-empty.
        double startValue = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double nextValue = 0.0D;
            double value;
            int endIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                nextValue = startValue - InterpolationSearch.tolerance * 0.001D;
                endIndex = start;
                // With points [5,3,4,7] and start 0, endIndex moves to 1 and then 2, and stops at
                // 3 because 7 is not below 5.
                while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < startValue) {
                    endIndex++;
                }
                value = startValue;
            } else {
                // An active segment covers floor(tolerance) samples: a tolerance of 3.7 with start
                // 4 gives endIndex 6, which covers samples 4 to 6.
                endIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (endIndex < count) {
                    nextValue = SampleTable.points[endIndex];
                }
            }

            boolean below = false;
            if (endIndex < count) {
                // CURRENT keeps the value, START takes nextValue, and any other mode takes the
                // midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (nextValue + value);
                    } else {
                        value = nextValue;
                    }
                }
                // This is true only in PENDING, when the start sample lies below the first point.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < startValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(f, value, start, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // a segment that was not filled as a range moves the start one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                // A range fill resumes after its last sample, and the loop ends once start passes
                // the last index.
                start = endIndex + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

}
