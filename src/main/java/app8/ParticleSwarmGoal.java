/*
 * A walking goal that, once its walker reports done and a block matching the owner is found at or
 * beside the entity's origin, nudges the entity and emits item particles at that block each tick,
 * then removes the block and puffs smoke once the tick count passes 60. computeActive gates the
 * goal on a game rule, a countdown in repathTimer and a reachable node, reusing currentNode before
 * computing a path. The ticks field carries the timing across ticks and is cleared by reset.
 * fitSegment walks SampleTable.points in ranges chosen by InterpolationSearch's phase and mode.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.audio.resample.ParticleEffect;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve.fit.MovingEntity;

import app.curve4.Align;

import app.curve7.Level5;

import app.geometry.ParticleType;

import app.curve12.DefaultValues;

import app.ai.goal.PathWalker;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app.path.World;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app6.RenderContext;
import app6.ChunkAccess;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ParticleSwarmGoal extends PathWalker {
    private final Block owner;
    private final World world3;
    /**
     * Counts only ticks that ran with the walker done and a target found, and is cleared to zero
     * by reset.
     */
    private int ticks;

    public ParticleSwarmGoal(
            final Block block, final MovingEntity rear, double wander, int dx) {
        super(rear, wander, 24, dx);
        this.owner = block;
        this.world3 = rear;
    }

    @Override
    public boolean computeActive() {
        if (!world3.level.getGameRules().contains(app.curve15.Mode.PLAYER)) return false;
        // Each call uses up one step of the delay, so after a success the next 20 calls return
        // false before reachability is checked again.
        if (repathTimer > 0) {
            repathTimer--;
            return false;
        }
        if (!isTargetReachable()) {
            repathTimer = pickRandomDelay(mob);
            return false;
        }
        repathTimer = 20;
        return true;
    }

    private boolean isTargetReachable() {
        // The current node is reused while it is still walkable, so a new path is computed only
        // when it is not.
        if (currentNode != null && isWalkable(mob.level, currentNode)) {
            return true;
        }
        return computePath();
    }

    @Override
    public void refresh() {
        super.refresh();
        world3.timeScale = 1.0f;
    }

    @Override
    public void reset() {
        super.reset();
        ticks = 0;
    }

    public void applyEffect(RenderContext ctx, PackedVec3i pos) {
    }

    public void spawnParticleBurst(Level5 level, PackedVec3i pos) {
    }

    @Override
    public void tick() {
        super.tick();
        Level5 level = (Level5) world3.level;
        PackedVec3i target = findNearestTarget(world3.getOrigin(), level);
        Random random = world3.getRandom();
        // Returning here also leaves ticks unchanged, so the 60-tick countdown only advances while
        // a target exists and the walk is done.
        if (!this.isDone() || target == null) {
            return;
        }

        // The first counted tick, with ticks at zero, gets no upward push or item particle.
        if (this.ticks > 0) {
            Vec3 look = world3.getLookVec();
            world3.push(look.x, 0.3, look.z);
            if (!level.isClientSide) {
                double spread = 0.08;
                ((Context2) level).addParticle(
                        new ParticleEffect(ParticleType.ITEM, new ItemStack(DefaultValues.PARTICLE_ITEM)),
                        target.getX() + 0.5, target.getY() + 0.7, target.getZ() + 0.5,
                        3,
                        (random.nextFloat() - 0.5) * spread, (random.nextFloat() - 0.5) * spread,
                        (random.nextFloat() - 0.5) * spread,
                        0.15000000596046448);
            }
        }

        // Even ticks push downward, and ticks 0, 6, 12 and so on also call applyEffect on the
        // current node.
        if (this.ticks % 2 == 0) {
            Vec3 look = world3.getLookVec();
            world3.push(look.x, -0.3, look.z);
            if (this.ticks % 6 == 0) {
                applyEffect(level, currentNode);
            }
        }

        // This runs on every tick after 60, not just once, because ticks keeps growing.
        if (this.ticks > 60) {
            level.removeBlock(target, false);
            if (!level.isClientSide) {
                for (int step = 0; step < 20; step++) {
                    double dx = random.nextGaussian() * 0.02;
                    double dy = random.nextGaussian() * 0.02;
                    double dz = random.nextGaussian() * 0.02;
                    ((Context2) level).addParticle(ParticleType.SMOKE,
                            target.getX() + 0.5, target.getY(), target.getZ() + 0.5,
                            1,
                            dx, dy, dz,
                            0.15000000596046448);
                }
                spawnParticleBurst(level, target);
            }
        }

        this.ticks++;
    }

    @Nullable
    private PackedVec3i findNearestTarget(PackedVec3i pos, SpatialIndex snapshot) {
        if (snapshot.toEntry(pos).matches(this.owner)) {
            return pos;
        }
        // The first match wins, in the order east, west, north, south, one below, two below; the
        // origin itself is checked before these.
        PackedVec3i[] neighbors = new PackedVec3i[6];
        neighbors[0] = pos.east();
        neighbors[1] = pos.west();
        neighbors[2] = pos.north();
        neighbors[3] = pos.south();
        neighbors[4] = pos.down();
        neighbors[5] = pos.down().down();

        for (var dir : neighbors) {
            if (snapshot.toEntry(dir).matches(this.owner)) return dir;
        }
        // Null makes tick skip the whole tick.
        return null;
    }

    @Override
    public boolean isWalkable(BlockView provider, PackedVec3i pos) {
        // The shift gives chunk coordinates by flooring, so x 37 maps to chunk 2 and x -1 to chunk
        // -1.
        ChunkAccess c = provider.getChunk(pos.getX() >> 4, pos.getZ() >> 4, Align.CENTER, false);
        if (c == null) {
            return false;
        }
        // the block must match and the two blocks above it must be empty
        return c.getEntry(pos).matches(this.owner)
                && c.getEntry(pos.up()).isEmpty()
                && c.getEntry(pos.up(2)).isEmpty();
    }

    @Override
    public void fitSegment(CurveSampler path, CurveFlattener curve) {
        // With zero tolerance the whole fit is delegated at once and no samples are walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Here the range grows while the next sample is below the first; for points 5, 3,
                // 4, 6 and start 0 it stops with end 2.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // An active phase takes a fixed window of floor(tolerance) samples, so tolerance
                // 3.7 from start 0 gives end 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean rising = false;
            // When the window runs past the last sample, nothing is wrapped for this start.
            if (end < count) {
                // pick the value from the upper sample, the lower sample or their average
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * (lower + value) : lower;
                }
                // Rising holds only in the pending phase when the current sample lies below the
                // first sample.
                rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the processed range when active or rising, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index, which a single-step advance always
            // reaches after count passes.
            if (start > count - 1) {
                return;
            }
        }
    }
}
