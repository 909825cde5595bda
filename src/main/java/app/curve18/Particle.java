/*
 * Defines a short-lived particle and a pass that splits a sampled curve into runs over
 * SampleTable.points. The particle drifts from its start velocity, fades during the second half of
 * a randomised lifetime, and removes itself when that lifetime ends. The public constructor
 * ignores its Options and delegates to the private one, which fixes scale, colour, alpha and
 * lifetime. renderSegments walks sample indices from 0, picking each run's end and depth from
 * InterpolationSearch's shared tolerance, phase and mode.
 */
package app.curve18;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.PackedVec3i;

import app.curve4.ColorTrail;

import app.curve.Options;

import app.curve20.World;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.math.InterpolationSearch;

public class Particle extends ColorTrail {

    private Particle(World world, double x, double y, double z, double velX, double velY, double velZ, BlockPos blockPos) {
        super(world, x, y, z, blockPos, 0f);

        this.particleScale = 0.5f;
        this.setAlpha(1f);
        this.setColor(0f, 0f, 0f);
        // The divisor lies in [0.2, 1.0), so lifetime runs from 6 up to 30 ticks; for example, a
        // random value of 0.5 gives 6 / 0.6 = 10.
        this.lifetime = (int) (this.particleScale * 12.0f / (Math.random() * 0.8f + 0.2f));
        this.setOrigin(blockPos);
        this.isWall = false;
        this.velX = velX;
        this.velY = velY;
        this.velZ = velZ;
        this.setDamping(0f);
    }

    @Override
    public void updatePhysics() {
        this.prevX = this.x;
        this.prevY = this.y;
        this.prevZ = this.z;
        // The post-increment compares the old age, so the particle takes exactly lifetime steps
        // before the else branch removes it.
        if (this.age++ < this.lifetime) {
            this.setOrigin(this.fadeTarget);
            // fade out over the second half of the lifetime
            if (this.age > this.lifetime / 2) {
                // With lifetime 10, age 6 gives 1 - (6 - 5) / 10 = 0.9 and age 10 gives 0.5, since
                // the divisor is the full lifetime rather than the half.
                this.setAlpha(1f - ((float) this.age - (float) (this.lifetime / 2)) / (float) this.lifetime);
            }
            this.advance(this.velX, this.velY, this.velZ);
            // Vertical velocity is lowered only while the new position lies inside a solid block.
            if (this.world.getBlock(new PackedVec3i(this.x, this.y, this.z)).isSolid()) {
                this.velY -= 0.008f;
            }
            // Damping applies after the move, so it affects the next step's displacement.
            this.velX *= 0.92f;
            this.velY *= 0.92f;
            this.velZ *= 0.92f;
            if (this.onGround) {
                this.velX *= 0.7f;
                this.velZ *= 0.7f;
            }
        } else {
            this.remove();
        }
    }

    public Particle(World world, double x, double y, double z, double velX, double velY, double velZ, BlockPos blockPos, Options options) {
        this(world, x, y, z, velX, velY, velZ, blockPos);
    }

    @Override
    public void renderSegments(CurveSampler path, CurveFlattener result) {
        // A zero tolerance hands the whole path to InterpolationSearch in one call and skips the
        // run loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // fill is the first sample, which is the reference that non-active phases compare later
        // samples against.
        double fill = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double targetDepth = 0.0;
            double depth;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                targetDepth = fill - InterpolationSearch.tolerance * 0.001;
                int probe = start;
                // This extends the run while the next sample stays below fill; probe stops at
                // count - 1 at most.
                while (probe < count - 1 && SampleTable.points[probe + 1] < fill) {
                    probe++;
                }
                depth = fill;
                end = probe;
            } else {
                // A run spans floor(tolerance) samples; for example, tolerance 4 and start 0 give
                // end 3.
                end = start + MathUtil.floor(InterpolationSearch.tolerance) - 1;
                depth = SampleTable.points[start];
                if (end < count) {
                    targetDepth = SampleTable.points[end];
                }
            }
            boolean anchored;
            if (end >= count) {
                anchored = false;
            } else {
                // CURRENT keeps the start depth, START uses the target, and any other mode takes
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        depth = targetDepth;
                    } else {
                        depth = 0.5 * (targetDepth + depth);
                    }
                }
                // Outside ACTIVE, a run only counts as anchored when the phase is PENDING and its
                // first sample is below fill.
                anchored = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < fill;
                if (InterpolationSearch.phase == Phase.ACTIVE || anchored) {
                    InterpolationSearch.wrap(path, depth, start, end);
                } else {
                    // no anchored start outside the active phase: only a flat segment is recorded
                    InterpolationSearch.wrap(CurveSampler.current(), depth, 0.0);
                }
            }
            int next;
            // Unanchored runs advance by a single index, so overlapping starts are retried one at
            // a time.
            if (InterpolationSearch.phase == Phase.ACTIVE || anchored) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // Once next passes the last index, the loop ends; an active run with end >= count
            // always lands here.
            if (next > count - 1) {
                return;
            }
        }
    }
}
