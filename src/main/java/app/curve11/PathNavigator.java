/*
 * Stores a keyframe in a moving entity's memory, built from the result of AnchorFinder.find, and
 * walks the shared sample table to pass interpolation windows to InterpolationSearch. The
 * general-subject update casts and delegates to the moving-entity version. interpolate reads the
 * static tolerance, phase and mode of InterpolationSearch and moves a start index through
 * SampleTable.points until it passes the last sample.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import app.audio.resample.Creature;

import app.curve.fit.MovingEntity;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import keyframe.Keyframe;

import app.curve11.Context;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;
import app.math.Keys;

public class PathNavigator extends BaseFilter
{
    private static String[] labels;

    private final float speed;
    private final int searchRange;
    private final int searchDepth;

    public PathNavigator (float keyframeSpeed)
    {
        // Uses a search range of 10 and a search depth of 7.
        this (keyframeSpeed, 10, 7);
    }

    public PathNavigator (float keyframeSpeed, int searchRange, int searchDepth)
    {

        // Registers the keyframe key with its default value in the base filter.
        super(ImmutableMap.of(Keys.KEYFRAME, Defaults.DEFAULT));

        this.speed = keyframeSpeed;
        this.searchRange = searchRange;
        this.searchDepth = searchDepth;
    }

    public void update(Context rdc, MovingEntity mob, long now)
    {

        // A null result from the finder becomes an empty Optional.
        Optional<Vec3> anchor = Optional.ofNullable(AnchorFinder.find(mob, searchRange, searchDepth));

        // an empty result is stored as well, clearing the keyframe
        mob.getMemory().setValue(Keys.KEYFRAME, anchor.map(v -> new Keyframe(v, speed, 0)));
    }

    @Override
    public void update(Context rdc, Creature subject, long now)
    {
        // Throws ClassCastException when the subject is not a MovingEntity.
        update(rdc, (MovingEntity) subject, now);
    }

    @Override
    public void interpolate(CurveSampler sampler, CurveFlattener target)
    {
        // A zero tolerance skips the table walk and hands the whole sampler to the search.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double seek = SampleTable.points[0];

        Profiler.mark();

        while (true)
        {
            double next = 0.0;
            double last;
            int idx;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase the window ends tolerance thousandths before seek, so
                // seek 2.0 and tolerance 5 give 1.995.
                next = seek - (InterpolationSearch.tolerance * 0.001);
                idx = start;

                // advance to the last sample that still lies before the seek value
                while (idx < count - 1 && SampleTable.points[idx + 1] < seek)
                {
                    idx++;
                }

                last = seek;
            }
            else
            {
                // In the active phase the window spans tolerance samples from start, so start 3
                // and tolerance 4 give idx 6.
                idx = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                last = SampleTable.points[start];

                // This bounds check keeps the table read in range, leaving next at 0.0 otherwise.
                if (idx < count)
                {
                    next = SampleTable.points[idx];
                }
            }

            boolean advance = false;

            if (idx < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // START takes next and any other non-CURRENT mode takes the midpoint, so next
                    // 1.0 and last 3.0 give 2.0.
                    last = InterpolationSearch.mode == Mode.START ? next : 0.5 * (next + last);
                }

                // Advancing happens only while pending and while the start sample is still below
                // seek.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < seek;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, last, start, idx);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), last, 0.0);
                }
            }

            // the start index moves past idx while active or when advancing, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                start = idx + 1;
            }
            else
            {
                start++;
            }

            // The walk stops once start moves past the last sample index.
            if (start > count - 1)
            {
                return;
            }
        }
    }

}
