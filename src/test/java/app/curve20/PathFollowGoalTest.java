package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.curve15.Mode;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app5.Mob;

class PathFollowGoalTest {

    private final World world = new World();

    private Mob mob(long seed) {
        Mob mob = new Mob(null, world);
        mob.setPosition(10.5, 64, 10.5);
        mob.random.setSeed(seed);
        return mob;
    }

    /** The position the goal picks with the seed, drawn as the goal draws it. */
    private static PackedVec3i pick(long seed) {
        Random random = new Random(seed);
        int x = (int) Math.floor(10.5 - 2.0 + random.nextDouble() * 4.0);
        int y = (int) Math.floor(64 + random.nextDouble() * 3.0);
        int z = (int) Math.floor(10.5 - 2.0 + random.nextDouble() * 4.0);
        return new PackedVec3i(x, y, z);
    }

    /** Air all around the mob, and the block at the position. */
    private void place(PackedVec3i pos, BlockState state) {
        for (int x = 8; x <= 12; x++) {
            for (int y = 64; y <= 66; y++) {
                for (int z = 8; z <= 12; z++) {
                    world.setBlockState(new PackedVec3i(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
        }
        world.setBlockState(pos, state);
    }

    @Test
    void aGriefingMobPicksUpABreakableBlockInReach() {
        for (long seed = 0; seed < 40; seed++) {
            PackedVec3i pos = pick(seed);
            BlockState grass = Blocks.GRASS_BLOCK.defaultBlockState();
            place(pos, grass);
            Mob mob = mob(seed);

            new PathFollowGoal(mob).update3();

            assertSame(grass, mob.getHeldBlock(), "seed " + seed);
            assertSame(Blocks.AIR, world.getBlockState(pos).getBlock(), "seed " + seed);
        }
    }

    @Test
    void aBlockThatIsNotBreakableOrNotInSightStays() {
        place(pick(1), Blocks.STONE.defaultBlockState());
        Mob mob = mob(1);
        new PathFollowGoal(mob).update3();
        assertNull(mob.getHeldBlock());

        long seed = 0;
        while (pick(seed).getX() != 12 || pick(seed).getZ() != 10) {
            seed++;
        }
        PackedVec3i pos = pick(seed);
        place(pos, Blocks.GRASS_BLOCK.defaultBlockState());
        world.setBlockState(new PackedVec3i(11, pos.getY(), 10), Blocks.STONE.defaultBlockState());
        mob = mob(seed);
        new PathFollowGoal(mob).update3();
        assertNull(mob.getHeldBlock());
        assertSame(Blocks.GRASS_BLOCK, world.getBlockState(pos).getBlock());
    }

    @Test
    void onlyAMobHoldingNoBlockActsAndOnlyWhileGriefingIsOn() {
        world.getGameRules().set(Mode.MOB_GRIEFING, false);
        int starts = 0;
        for (long seed = 0; seed < 200; seed++) {
            Mob mob = mob(seed);
            assertFalse(new PathFollowGoal(mob).computeActive());
        }
        world.getGameRules().set(Mode.MOB_GRIEFING, true);
        for (long seed = 0; seed < 200; seed++) {
            Mob mob = mob(seed);
            boolean expected = new Random(seed).nextInt(20) == 0;
            assertEquals(expected, new PathFollowGoal(mob).computeActive(), "seed " + seed);
            mob.setHeldBlock(Blocks.STONE.defaultBlockState());
            mob.random.setSeed(seed);
            assertFalse(new PathFollowGoal(mob).computeActive());
            starts += expected ? 1 : 0;
        }
        assertFalse(starts == 0);
    }
}
