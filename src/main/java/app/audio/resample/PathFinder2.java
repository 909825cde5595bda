/*
 * Chooses a keyframe target for a grid track and walks the sample-point table in ranges for
 * interpolation. accepts holds only when the context cannot pass the track's block position; apply
 * then tries up to five anchors and keeps one whose stored count is no higher than at the track.
 * evaluate rereads the static tolerance, phase and mode of InterpolationSearch on every pass, so
 * changing them between passes changes how the remaining points are grouped.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.pathing.PackedVec3i;

import app.search.Candidates;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.audio.resample2.Grid;
import app.curve10.Bucket;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.ChunkTicketStorage;
import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;
import app.math.Keys;

public class PathFinder2 extends BaseFilter {
    private final float weight;
    private final int   step;

    public PathFinder2(float weight, int step) {
        super(ImmutableMap.of(Keys.KEYFRAME, Defaults.VALUE));
        this.weight = weight;
        this.step = step;
    }

    public boolean accepts(Context2 ctx, Grid track) {
        return !ctx.canPass(track.getBlockPos());
    }

    public void apply(Context2 ctx, Grid track, long now) {
        ChunkTicketStorage store = ctx.getStorage();
        // The count at the track's own position is the bar each anchor must meet.
        int level = store.countAt(Candidates.of(track.getBlockPos()));
        Vec3 selection = null;
        // Up to five tries; a null anchor is skipped.
        for (int i = 0; i < 5; i++) {
            Vec3 query = AnchorFinder.findAnchor(track, 15, 7, pos -> -ctx.cost(Candidates.of(pos)));
            if (query != null) {
                int load = store.countAt(Candidates.of(new PackedVec3i(query)));
                // A strictly lower count ends the search at once, while a later equal count
                // overwrites an earlier one: counts 4 then 4 against a bar of 4 keep the second
                // anchor.
                if (load < level) {
                    selection = query;
                    break;
                }
                if (load == level)
                    selection = query;
            }
        }
        // If every anchor was null or above the bar, no keyframe is written.
        if (selection != null)
            track.getKeyframes().put(Keys.KEYFRAME, new Bucket(selection, weight, step));
    }

    @Override
    public boolean accepts(Context2 ctx, Creature track) {
        return accepts(ctx, (Grid) track);
    }

    @Override
    public void apply(Context2 ctx, Creature track, long now) {
        apply(ctx, (Grid) track, now);
    }

    @Override
    public void evaluate(final CurveSampler sampler,
                         CurveFlattener sink) {
        // Without a tolerance the whole sampler is handed over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // The walk covers indexes from 0 to count minus one, with the first point as the reference
        // sample.
        int lower = 0;
        int upper = CurveSampler.count();
        double sample = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double right = 0.0;
            double left;
            int hi;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the right bound sits just below the sample: a tolerance
                // of 2 gives the sample minus 0.002.
                right = sample - InterpolationSearch.tolerance * 0.001;
                hi = lower;
                // Advance to the last point that lies before the first sample.
                while (hi < upper - 1 && SampleTable.points[hi + 1] < sample)
                    hi++;
                left = sample;
            } else {
                // An active range spans tolerance points from lower: with lower 0 and a tolerance
                // that converts to 3, hi is 2.
                hi = MathUtil.toInt(InterpolationSearch.tolerance) + lower - 1;
                left = SampleTable.points[lower];
                if (hi < upper)
                    right = SampleTable.points[hi];
            }
            boolean requiresReady = false;
            if (hi < upper) {
                // CURRENT keeps left, START moves it to right, and any other mode takes the
                // midpoint, so left 1.0 and right 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        left = 0.5 * (right + left);
                    else
                        left = right;
                }
                // A range is passed only in the active phase, or while pending with the point at
                // lower still below the sample; otherwise only the current sampler and left are
                // passed.
                requiresReady = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[lower] < sample;
                if (InterpolationSearch.phase == Phase.ACTIVE || requiresReady)
                    InterpolationSearch.wrap(sampler, left, lower, hi);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), left, 0.0);
            }
            // Move past the handled range, otherwise one sample on.
            int next = InterpolationSearch.phase != Phase.ACTIVE && !requiresReady ? lower + 1 : hi + 1;
            lower = next;
            // The loop stops once lower passes the last index.
            if (lower > upper - 1)
                return;
        }
    }
}
