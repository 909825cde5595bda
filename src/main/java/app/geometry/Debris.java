/*
 * A trail particle that, while visible and in the first half of its life, drops stationary copies
 * of itself into the level on alternate ticks, and that can blink once a third of its life has
 * passed. Its segment rendering walks the shared sample table in steps chosen by the tolerance,
 * phase and mode held in InterpolationSearch.
 */
package app.geometry;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve3.MoverSettings;

import app.curve4.ColorTrail;

import app.curve8.Camera;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.geometry.Level2;

import app.codec2.Brush2;

public class Debris extends ColorTrail {

    private boolean visible;

    private float offsetX;
    private float offsetY;
    private float spin;

    private boolean copyState;

    private final Level2 level;


    private boolean shimmer;

    private Debris(AffineTransform2 bufferRenderer, double posX, double posY, double posZ, double dX, double dY,
                   double dZ, Level2 level, BlockPos settings) {
        super(bufferRenderer, posX, posY, posZ, settings, -0.004f);
        motionX = dX;
        motionY = dY;
        motionZ = dZ;
        this.level = level;
        radius *= 0.75f;
        // Gives 48 to 59 ticks; lifetime starts equal to it.
        lifeSpan = 48 + random.nextInt(12);
        lifetime = lifeSpan;
        setStyle(settings);

    }

    public void setVisible(boolean visible) {

        this.visible = visible;

    }

    public void setShimmer(boolean shimmer) {
        this.shimmer = shimmer;
    }

    @Override
    public void render(Brush2 brush, Camera camera, float partialTicks) {

        // Skipped frames begin at a third of the life span and then come in runs of about three
        // ticks; with lifeSpan 48, ages 16 and 17 give quotient 21 (odd, hidden) and age 18 gives
        // 22 (even, drawn).
        if (!shimmer || age < lifeSpan / 3 || ((age + lifeSpan) / 3) % 2 == 0) {

            super.render(brush, camera, partialTicks);

        }

    }

    @Override
    public void update() {

        super.update();

        // Since lifeSpan is fixed, the parity test is true on every other tick.
        if (visible && age < lifeSpan / 2 && (age + lifeSpan) % 2 == 0) {

            // The copy has zero motion, so it stays where this particle was.
            Debris debris = new Debris(transform, x, y, z, 0, 0, 0, level, pos);

            debris.setAlpha(0.99f);
            debris.setTarget(targetX, targetY, targetZ);
            // Starting the copy at half its life keeps it from spawning copies of its own, and a
            // shimmering copy blinks at once.
            debris.age = debris.lifeSpan / 2;

            if (copyState) {

                debris.copyState = true;
                debris.offsetX = offsetX;
                debris.offsetY = offsetY;
                debris.spin = spin;

            }

            debris.shimmer = shimmer;

            level.addDebris(debris);

        }

    }

    public Debris(AffineTransform2 bufferRenderer, double posX, double posY, double posZ, double dX, double dY,
                  double dZ, Level2 level, BlockPos settings,
                  MoverSettings moverSettings) {
        this(bufferRenderer, posX, posY, posZ, dX, dY, dZ, level, settings);
    }

    @Override
    public void renderSegments(CurveSampler sampler, CurveFlattener gl) {

        // A zero tolerance hands the whole sampler to the other wrap overload, skipping the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Each segment is measured against the first sample.
        double reference = SampleTable.points[0];
        Profiler.mark();

        while (true) {

            double limit = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {

                // Tolerance 5 puts the limit 0.005 below the reference.
                limit = reference - InterpolationSearch.tolerance * 0.001;
                end = start;

                // skip every following sample that is still below the reference value
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }

                value = reference;

            } else {

                // An active segment spans tolerance samples; tolerance 4 from start 0 gives end 3,
                // and limit is read only when end is inside the table.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count) {
                    limit = SampleTable.points[end];
                }

            }

            boolean matched;

            // A segment running past the table is not wrapped, and start then moves by one.
            if (end >= count) {

                matched = false;

            } else {

                // START uses the limit, CURRENT keeps the value, and any other mode takes the
                // midpoint: value 2 and limit 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = limit;
                    } else {
                        value = 0.5 * (limit + value);
                    }
                }

                // Only the PENDING phase can match, and only when the start sample lies below the
                // reference.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

            }

            // move on to the next segment once the current one has been consumed, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }

            // The walk ends once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
