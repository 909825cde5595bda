/*
 * Mob4 pairs a collision type with a rate fixed at construction from play time, round time and
 * path length, and computeFactor maps that rate onto 0 to 1. applyTo walks the SampleTable points
 * in runs from start to end, reading the shared static tolerance, phase and mode of
 * InterpolationSearch to choose each run's value and pass it to InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import javax.annotation.concurrent.Immutable;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import aac.spectrum.CollisionType;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

@Immutable
public class Mob4 {
    private final CollisionType stage;
    private final float level;
    private static String[] labels;

    public Mob4(final CollisionType stage, final long timePlayed, final long roundTime, final float pathLength) {
        this.stage = stage;
        // roundTime is passed in as adjustedTimePlayed.
        this.level = this.computeRate(stage, timePlayed, roundTime, pathLength);
    }

    public CollisionType getStage() {
        return this.stage;
    }

    public float getLevel() {
        return this.level;
    }

    public boolean isLevelAbove(final float limit) {
        return this.level > limit;
    }

    /**
     * Linear ramp between levels 2 and 4, for example level 3 gives (3 - 2) / 2 = 0.5.
     */
    public float computeFactor() {
        if (this.level < 2.0f) {
            return 0.0f;
        }
        if (this.level > 4.0f) {
            return 1.0f;
        }
        return (this.level - 2.0f) / 2.0f;
    }

    private float computeRate(final CollisionType collisionType, final long timePlayed, final long adjustedTimePlayed, final float totalDistance) {
        // NONE yields a zero rate, so computeFactor then returns 0.
        if (collisionType == CollisionType.NONE) {
            return 0.0f;
        }
        // Example: timePlayed 792000 gives (792000 - 72000) / 1440000 = 0.5, so the bonus is 0.125
        // and difficulty 0.875; at or below 72000 the bonus and distance factor are both 0.
        final float playtimeBonus = MathHelper.clamp((timePlayed - 72000.0f) / 1440000.0f, 0.0f, 1.0f) * 0.25f;
        final float difficulty = 0.75f + playtimeBonus;
        float timeFactor = MathHelper.clamp(adjustedTimePlayed / 3600000.0f, 0.0f, 1.0f);
        // only FULL counts the adjusted time completely
        final float timeWeight = collisionType == CollisionType.FULL ? 1.0f : 0.75f;
        // the distance bonus is capped by the playtime bonus
        float distanceFactor = MathHelper.clamp(totalDistance * 0.25f, 0.0f, playtimeBonus);
        // Continuing the example for FULL with roundTime 1800000 and pathLength 1: 0.5 * 1 +
        // min(0.25, 0.125) = 0.625, giving a multiplier of 1.5 times the base rate.
        float extra = timeFactor * timeWeight + distanceFactor;
        if (collisionType == CollisionType.REDUCED) {
            extra *= 0.5f;
        }
        float multiplier = difficulty + extra;
        float base = collisionType.getBaseRate();
        return base * multiplier;
    }

    public void applyTo(final CurveSampler path, final CurveFlattener out) {
        // A zero tolerance hands the whole job to the other wrap overload and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        final int n = CurveSampler.count();
        // Index 0 is read unconditionally, so the table needs at least one point.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001;
                // skip the following samples that still lie before the first one
                end = start;
                while (end < n - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Active runs span the tolerance truncated to an int, for example tolerance 4 and
                // start 0 give end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < n) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance;
            // A run reaching past the last sample wraps nothing.
            if (end >= n) {
                advance = InterpolationSearch.phase == Phase.ACTIVE;
            } else {
                // CURRENT keeps value, START takes target, any other mode takes the midpoint, for
                // example 2 and 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // Outside ACTIVE, only a PENDING run whose start lies before the first point is
                // wrapped as a path segment; other runs wrap the current sampler with offset 0.
                final boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                advance = InterpolationSearch.phase == Phase.ACTIVE || below;
                if (advance) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past end when advance is true, otherwise one sample on; the loop returns
            // once it passes n - 1.
            if (advance) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > n - 1) {
                return;
            }
        }
    }
}
