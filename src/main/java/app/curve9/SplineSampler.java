/*
 * Implements Action with fixed answers for cursors, fullness, air and random ticking, and returns
 * the three references and the liquid flag given at construction. Its sample method splits the
 * samples counted by CurveSampler into ranges using SampleTable.points and the static tolerance,
 * phase and mode of InterpolationSearch. It then hands each range or single value to
 * InterpolationSearch.wrap. Those static fields are read again on every loop pass, so the choices
 * follow their current values.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.curve8.PageStorage;

import app2.Direction;

import app.ai.goal.BakedModel;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.SegmentChain;

import app.codec2.SearchCursor;
import curve8.curve9.Action;

/**
 * Action whose cursor list is always empty, never full, always air and randomly ticking; only
 * the liquid flag and the three held references differ per instance.
 */
public class SplineSampler implements Action {

    private final PageStorage placement;
    private final SegmentChain chain;
    private final BakedModel model;
    private final boolean looping;

    public SplineSampler(PageStorage placement, 
                         SegmentChain chain, 
                         BakedModel model,
                         boolean looping) {
        this.placement = placement;
        this.chain = chain;
        this.model = model;
        this.looping = looping;
    }

    @Override
    public List<SearchCursor> getCursors(BlockState state, 
                                          Direction dir, 
                                          Random rand) {
        
        return Collections.emptyList();
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public boolean isAir() {
        return true;
    }

    @Override
    public boolean isLiquid() {
        // The liquid answer is the looping flag passed to the constructor.
        return looping;
    }

    @Override
    public boolean isRandomlyTicking() {
        return true;
    }

    @Override
    public BakedModel getModel() {
        return model;
    }

    @Override
    public PageStorage getPlacement() {
        return placement;
    }

    @Override
    public SegmentChain getSegmentChain() {
        return chain;
    }

    public void sample(CurveSampler sampler, CurveFlattener segment) {
        // Without a tolerance the whole sampler is handled in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // Ranges walk forward from index 0, and base is read from points[0], so SampleTable.points
        // needs at least one entry.
        int start = 0;
        final int count = CurveSampler.count();
        final double base = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endValue = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, endValue sits a thousandth of the tolerance below
                // base; for example, base 2.0 with tolerance 5 gives 1.995.
                endValue = base - InterpolationSearch.tolerance * 0.001;
                int pos = start;
                // Advance while the following point stays below the base value.
                while (pos < count - 1 && SampleTable.points[pos + 1] < base) {
                    pos++;
                }
                value = base;
                end = pos;
            } else {
                // Fixed phase: the range width comes straight from the tolerance.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When end runs past the last sample, endValue stays 0.0, but the whole dispatch
                // below is then skipped.
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < count) {
                // Mode CURRENT keeps value, START replaces it with endValue, and any other mode
                // takes the midpoint; for example, 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = endValue;
                    } else {
                        value = 0.5 * (endValue + value);
                    }
                }

                // Only the pending phase can advance by range, and only while the point at start
                // lies below base.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < base;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Otherwise only the value reaches the current sampler, with 0.0 as the third
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // after a range was taken the next range begins right after end, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }

            // With one sample or fewer, the first pass already ends the loop, since start becomes
            // at least 1.
            if (start > count - 1) {
                return;
            }
        }
    }
}
