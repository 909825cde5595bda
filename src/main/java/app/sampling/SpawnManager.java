/*
 * Decides how many mobs to spawn on a call and places them near a randomly chosen entry of the
 * context's players, after a cooldown, a rules flag, a time and darkness check and a one-in-five
 * roll all pass. pick chooses the spot and the group size and hands each placement to trySpawnAt,
 * which validates the block, creates the entity and adds it to the level. The spawnCooldown field
 * keeps its countdown between calls. tickSpawning is separate: it walks SampleTable.points in runs
 * and passes each run to InterpolationSearch.wrap, steered by that class's static tolerance, phase
 * and mode.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.codec.PatrolGoal;
import app.curve10.MutableBlockPos;
import app.curve15.Kind;
import app.curve15.Mode;
import app.curve18.CurveSampler;
import app.curve7.Level5;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.path.MenuAction;
import app.path.SearchMarker;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app.search2.EntityType;
import app3.Callback;
import app3.Chooser;
import ai.memory.goal.BlendMode;
import aac.spectrum.BlockState;
import app4.SampleTable;

import java.util.Random;

public class SpawnManager implements Chooser {
    private static String[] stringTable;
    /**
     * Starts at 0, so the first counted call re-arms it at once. From 0 the decrement gives -1,
     * and adding 12000 plus up to 1199 leaves 11999 to 13198.
     */
    private int spawnCooldown;

    public SpawnManager() {

    }

    @Override
    public int pick(Context2 ctx, boolean spawnable, boolean rare) {
        if (!spawnable) {
            return 0;
        }
        if (!ctx.getRules().getBoolean(Mode.SPAWNING)) {
            return 0;
        }
        Random random = ctx.random;
        // Only calls that pass both early checks reach this decrement, so calls returning early do
        // not advance the countdown.
        this.spawnCooldown--;
        if (this.spawnCooldown <= 0) {
            // Adds rather than assigns, so any amount the counter has gone below zero is carried
            // into the new delay.
            this.spawnCooldown += 12000 + random.nextInt(1200);
            // Integer division means the time check holds only once getTime() reaches 120000,
            // which is five full spans of 24000.
            if (ctx.getTime() / 24000L >= 5L && ctx.isDarkEnough()) {
                if (random.nextInt(5) == 0) {
                    int numMobGoalSamples = ctx.getPlayers().size();
                    if (numMobGoalSamples >= 1) {
                        // nextInt(size) gives an index from 0 to size-1, which is always valid
                        // here because size is at least 1.
                        AbstractCurveFiller goalSamples = (AbstractCurveFiller) ctx.getPlayers().get(random.nextInt(numMobGoalSamples));
                        if (goalSamples.isFull()) {
                            return 0;
                        } else {
                            if (ctx.isBlocked(goalSamples.getTarget(), 2)) {
                                return 0;
                            }

                            // The offset is 24 to 47 blocks with a random sign. For example,
                            // nextInt returning 10 and nextBoolean returning true gives -34.
                            int edgeOffsetX = 24 + random.nextInt(24);
                            if (random.nextBoolean()) {
                                edgeOffsetX = -edgeOffsetX;
                            }

                            int edgeOffsetZ = 24 + random.nextInt(24);
                            if (random.nextBoolean()) {
                                edgeOffsetZ = -edgeOffsetZ;
                            }

                            MutableBlockPos targetPos = goalSamples.getTarget()
                                    .toMutable()
                                    .offset(edgeOffsetX, 0, edgeOffsetZ);
                            // The box reaches 10 blocks past the target on each side of every
                            // axis, so it is 21 blocks wide.
                            if (!ctx.isBoxClear(targetPos.getX() - 10, targetPos.getY() - 10,
                                    targetPos.getZ() - 10, targetPos.getX() + 10,
                                    targetPos.getY() + 10, targetPos.getZ() + 10)) {
                                return 0;
                            }

                            if (ctx.getRegion(targetPos).getMaterial() == BlendMode.NONE) {
                                return 0;
                            }

                            int approx = 0;
                            // The group size is one more than the difficulty value rounded up. A
                            // value of 1.2 gives 3 attempts, and 0 gives 1 attempt.
                            int maxSpawnAttempts = 1 + (int) Math.ceil(ctx.getDifficulty(targetPos)
                                    .getValue());

                            for (int spawnAttempt = 0; spawnAttempt < maxSpawnAttempts; spawnAttempt++) {
                                // Counts attempts rather than successes. If the first placement
                                // fails, the loop breaks and the method still returns 1.
                                ++approx;
                                // Y is recomputed from countNearby on every pass, because the X
                                // and Z jitter below moves the column.
                                targetPos.setY(ctx.countNearby(Kind.MOB, targetPos).getY());
                                if (spawnAttempt == 0) {
                                    // the group stops when its first member cannot be placed
                                    if (!this.trySpawnAt(ctx, targetPos, random, true)) {
                                        break;
                                    }
                                } else {
                                    // Later members are tried once each, and a failure here does
                                    // not stop the group.
                                    this.trySpawnAt(ctx, targetPos, random, false);
                                }

                                // Each axis moves by -4 to 4, the difference of two draws from 0
                                // to 4.
                                targetPos.setX(targetPos.getX() + random.nextInt(5) - random.nextInt(5));
                                targetPos.setZ(targetPos.getZ() + random.nextInt(5) - random.nextInt(5));
                            }

                            return approx;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when canSpawn, trySpawnMob and create all succeed. When bool is set, the
     * mob is made persistent and finalized before it is positioned.
     */
    private boolean trySpawnAt(Level5 level, BlockPos approxDist, Random mob, boolean bool) {
        BlockState base = level.getBlockState(approxDist);
        if (Validator.canSpawn(level, approxDist, base, base.getContents(), EntityType.MOB_TYPE)) {
            if (PatrolGoal.trySpawnMob(EntityType.MOB_TYPE, level, MenuAction.WALK, approxDist, mob)) {
                PatrolGoal mob1 = EntityType.MOB_TYPE.create(level);
                if (mob1 == null) {
                    return false;
                } else {
                    if (bool) {
                        mob1.setPersistent(true);
                        mob1.finalizeSpawn();
                    }

                    // Positions the mob before initialize and addEntity, so it enters the level at
                    // the spawn block.
                    mob1.moveTo(approxDist.getX(), approxDist.getY(), approxDist.getZ());
                    mob1.initialize(level, level.getDifficulty(approxDist), MenuAction.WALK, (SearchMarker) null, (Callback) null);
                    level.addEntity(mob1);
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void tickSpawning(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the two-argument wrap and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int maxCount = CurveSampler.count();
        // The threshold stays fixed at the first table point, so the table must hold at least one
        // entry.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double highValue = 0.0;
            double lowValue;
            int upper;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                highValue = threshold - InterpolationSearch.tolerance * 0.001;
                upper = index;
                // Outside ACTIVE, the run grows over the following points while they stay below
                // the threshold, and it never passes the last index.
                while (upper < maxCount - 1 && SampleTable.points[upper + 1] < threshold) {
                    upper++;
                }
                lowValue = threshold;
            } else {
                // In ACTIVE, the window spans floor(tolerance) points starting at index. A
                // tolerance of 3.7 with index 4 covers points 4 to 6.
                upper = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                lowValue = SampleTable.points[index];
                if (upper < maxCount) {
                    // If upper runs past the table, highValue stays 0.0, and the block below is
                    // skipped for this pass.
                    highValue = SampleTable.points[upper];
                }
            }

            // true when the index moves past the run ending at upper after this step
            boolean advance = false;
            if (upper < maxCount) {
                // CURRENT keeps lowValue and START takes highValue. Any other mode uses the
                // midpoint, so 2 and 6 give 4.
                if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT) {
                    if (InterpolationSearch.mode != lib.base.core.state.Mode.START) {
                        lowValue = 0.5 * (highValue + lowValue);
                    } else {
                        lowValue = highValue;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, lowValue, index, upper);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), lowValue, 0.0);
                }
            }

            // A run that was passed to wrap is skipped as a whole; otherwise the walk moves
            // forward one point. The loop ends once index passes the last point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = upper + 1;
            } else {
                index++;
            }
            if (index > maxCount - 1) {
                return;
            }
        }
    }
}
