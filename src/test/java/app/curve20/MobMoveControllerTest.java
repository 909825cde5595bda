package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.PathContext;

class MobMoveControllerTest {

    private final World world = new World();

    /** A playful mob at (0, 64, 0) facing +z, ready to roll. */
    private PathContext mob() {
        PathContext mob = new PathContext();
        mob.setWorld(world);
        mob.setPosition(0.5, 64, 0.5);
        mob.heading = 0;
        mob.ready = true;
        mob.setFinished(true);
        return mob;
    }

    @Test
    void rollsWhereTheGroundAheadIsTaken() {
        PathContext mob = mob();
        world.setBlockState(new PackedVec3i(0, 63, 1), Blocks.STONE.defaultBlockState());
        assertTrue(new MobMoveController(mob).computeActive());
    }

    @Test
    void aMobThatIsNotPlayfulReadyAndOpenDoesNotRoll() {
        world.setBlockState(new PackedVec3i(0, 63, 1), Blocks.STONE.defaultBlockState());
        PathContext idle = mob();
        idle.setFinished(false);
        PathContext unready = mob();
        unready.ready = false;
        PathContext closed = mob();
        closed.setOpen(false);
        assertFalse(new MobMoveController(idle).computeActive());
        assertFalse(new MobMoveController(unready).computeActive());
        assertFalse(new MobMoveController(closed).computeActive());
    }

    @Test
    void theGroundIsProbedOneStepAlongTheHeadingOnly() {
        PathContext mob = mob();
        mob.heading = 90;
        world.setBlockState(new PackedVec3i(0, 63, 1), Blocks.STONE.defaultBlockState());
        mob.random.setSeed(7);
        boolean rolled = new Random(7).nextInt(500) == 1;
        assertEquals(rolled, new MobMoveController(mob).computeActive());
        world.setBlockState(new PackedVec3i(-1, 63, 0), Blocks.STONE.defaultBlockState());
        assertTrue(new MobMoveController(mob).computeActive());
    }

    @Test
    void overOpenGroundOnlyTheRandomRollsDecide() {
        for (long seed = 0; seed < 200; seed++) {
            PathContext playful = mob();
            playful.setLooping(true);
            playful.random.setSeed(seed);
            Random expected = new Random(seed);
            boolean rolled = expected.nextInt(60) == 1 || expected.nextInt(500) == 1;
            assertEquals(rolled, new MobMoveController(playful).computeActive(), "seed " + seed);
        }
    }
}
