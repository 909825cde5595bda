/*
 * Periodically tries to create a CREATURE entity near the filler's centre and send it toward a
 * nearby point, and separately runs a pass over the shared sample table. pick counts calls down in
 * two stages, a 1200-call cooldown feeding a 24000 countdown kept in the settings, then rolls a
 * rising percentage chance before tryNavigate places the entity using findRandomPoint and
 * isClearArea. smoothPath walks SampleTable.points in segments chosen by the static
 * InterpolationSearch phase, mode and tolerance, and hands each segment to
 * InterpolationSearch.wrap.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.text.ITextComponent;

import app.pathing.PackedVec3i;

import app.curve11.LevelSettings;

import app.sampling.Validator;

import app3.Chooser;
import app.curve13.NavPacket;
import app3.Callback;

import app.curve14.NavEvent;

import app.ai.goal.NavOptions;

import app.search2.EntityType;
import app.search2.Context2;

import app.path.MenuAction;

import app.curve15.Ability;
import app.curve15.Kind;

import app4.SampleTable;
import app4.BlockMaterial;
import app4.MathHelper;
import app4.NavResult;

import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.curve17.BlockSource;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Predicate2;

public class PathNavigator2 implements Chooser
{

    private final Random random = new Random();
    private final LevelSettings owner;
    /**
     * Counts pick calls while NAVIGATION is present; starting from 1200, the 1200th call reaches
     * zero and moves the main countdown on.
     */
    private int cooldown = 1200;
    /**
     * Remaining countdown, lowered by 1200 on each cooldown expiry and mirrored to the settings'
     * spawn X, so a count of 24000 needs 20 expiries, or 24000 calls.
     */
    private int targetX;
    /**
     * Percentage chance of an attempt, mirrored to spawn Y and kept between 25 and 75.
     */
    private int targetZ;

    public PathNavigator2(LevelSettings settings) {
        this.owner = settings;
        // Counters are restored from the settings, so a saved countdown and chance carry on from
        // where they were.
        this.targetX = this.owner.getSpawnX();
        int i = this.owner.getSpawnY();
        // Nothing stored yet: start with the default delay and chance
        if (this.targetX == 0 && i == 0) {
            this.targetX = 24000;
            this.owner.setSpawnX(this.targetX);
            i = 25;
            this.owner.setSpawnY(i);
        }
        this.targetZ = i;
    }

    @Override
    public int pick(Context2 world, boolean hostile, boolean peaceful) {
        if (world.getAbilities().hasAbility(Ability.NAVIGATION)) {
            if (--cooldown > 0) {
                return 0;
            }
            cooldown = 1200;
            targetX -= 1200;
            owner.setSpawnX(targetX);
            if (targetX > 0) {
                return 0;
            }
            // The countdown restarts before the fallback check and the roll, so a missed roll
            // waits a full 24000 calls; the settings only see the new value at the next expiry.
            targetX = 24000;
            if (!world.getAbilities().hasAbility(Ability.FALLBACK)) {
                return 0;
            }
            // The chance grows on every attempt and is reset after a successful one
            int chance = targetZ;
            // Example: starting at 25, this roll uses 25, the next uses 50 and every later one
            // uses 75.
            targetZ = MathHelper.clamp(targetZ + 25, 25, 75);
            owner.setSpawnY(targetZ);
            // nextInt(100) gives 0 to 99 and the roll passes when the result is at most chance, so
            // a chance of 25 passes on 26 of the 100 values.
            if (random.nextInt(100) > chance) {
                return 0;
            }
            if (tryNavigate(world)) {
                targetZ = 25;
                return 1;
            }
            return 0;
        }
        return 0;
    }

    private boolean tryNavigate(Context2 world) {
        AbstractCurveFiller filler = world.getFiller();
        if (filler == null) {
            // With no filler the method reports success without creating anything, so pick returns
            // 1 and the chance resets.
            return true;
        }
        // On average only one call in ten goes further; the rest fail and leave the raised chance
        // in place.
        if (random.nextInt(10) != 0) {
            return false;
        }
        PackedVec3i blockPos = filler.getCenter();
        // Looks within 48 of the filler centre for the first position the options accept, and
        // falls back to the centre itself.
        PackedVec3i targetPos = world.getWorld()
                .findFirst(NavOptions.ANY_OF_SPACE.build(), pos -> true, blockPos, 48, Predicate2.ANY)
                .orElse(blockPos);
        PackedVec3i spawnPos = findRandomPoint(world, targetPos, 48);
        if (spawnPos != null && isClearArea(world, spawnPos)) {
            // A solid material at the chosen point rejects it even after it has passed the
            // validity and clearance checks.
            if (world.getMaterial(spawnPos) == BlockMaterial.SOLID) {
                return false;
            }
            NavPacket mob = EntityType.CREATURE.create(
                    world, (Callback) null, (ITextComponent) null, (AbstractCurveFiller) null, spawnPos,
                    MenuAction.WALK, false, false
            );
            if (mob != null) {
                // Two PROJECTILE results are created within 4 of the new creature and applied to
                // it.
                for (int i = 0; i < 2; i++) {
                    applyPath(mob, 4);
                }
                owner.setOwnerId(mob.getOwnerId());
                mob.setTimeout(48000);
                mob.setGoal(targetPos);
                mob.moveTo(targetPos, 16);
                return true;
            }
        }
        return false;
    }

    private void applyPath(NavPacket packet, int range) {
        PackedVec3i blockPos = findRandomPoint(packet.source, packet.getBlockPos(), range);
        if (blockPos != null) {
            NavResult result = EntityType.PROJECTILE.create(
                    packet.source, (Callback) null, (ITextComponent) null, (AbstractCurveFiller) null, blockPos,
                    MenuAction.WALK, false, false
            );
            if (result != null) {
                result.apply(packet, true);
            }
        }
    }

    /**
     * Tries up to 10 random columns with x and z offsets in [-range, range-1] (for 48, -48 to 47).
     * It takes each column's surface height and returns the first point that Validator accepts for
     * spawning a CREATURE, or null. range must be positive, since nextInt rejects a bound of zero
     * or less.
     */
    @Nullable
    private PackedVec3i findRandomPoint(BlockSource source, PackedVec3i origin, int range) {
        for (int j = 0; j < 10;) {
            int x = origin.getX() + random.nextInt(range * 2) - range;
            int z = origin.getZ() + random.nextInt(range * 2) - range;
            int y = source.heightOf(Kind.SURFACE, x, z);
            PackedVec3i pos = new PackedVec3i(x, y, z);
            if (Validator.validate(NavEvent.SPAWN, source, pos, EntityType.CREATURE)) {
                return pos;
            }
            j++;
        }

        return null;
    }

    /**
     * Returns true only when every position in the box from origin to origin offset by (1,2,1)
     * passes its entry's check; the first failure stops the scan.
     */
    private boolean isClearArea(SpatialIndex index, PackedVec3i origin) {
        for (PackedVec3i blockPos : PackedVec3i.boxBetween(origin, origin.offset(1, 2, 1))) {
            if (!index
                .toEntry(blockPos)
                .checkAt(index, blockPos)
                .passes()) {
                return false;
            }
        }

        return true;
    }

    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the other wrap overload and skips the segment
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int size = CurveSampler.count();
        // The first sample is the reference value outside the active phase, so the table must hold
        // at least one value.
        double firstSample = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int end;
            double startValue;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end value sits tolerance thousandths below the first sample; for example,
                // 1.0 with tolerance 5 gives 0.995.
                endValue = firstSample - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < size - 1 && SampleTable.points[end + 1] < firstSample) {
                    end++;
                }
                startValue = firstSample;
            } else {
                // In the active phase a segment spans round(tolerance) samples from start; for
                // example, tolerance 4 at start 0 gives end 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                startValue = SampleTable.points[start];
                // A segment that runs past the table leaves endValue at 0.0 and skips the wrap
                // below, and the advance then ends the loop.
                if (end < size) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean matched = false;
            if (end < size) {
                // START keeps the first value, END takes the other one, any other mode blends both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        startValue = 0.5 * (endValue + startValue);
                    } else {
                        startValue = endValue;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstSample;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, startValue, start, end);
                } else {
                    // A sample that is not matched is passed alone, with the current sampler and a
                    // third argument of 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), startValue, 0.0);
                }
            }

            // An active or matched pass moves on to the next segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start moves past the last index.
            if (start > size - 1) {
                return;
            }
        }
    }
}
