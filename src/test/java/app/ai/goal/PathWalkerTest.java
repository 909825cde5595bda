package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve17.BlockView;
import app.curve2.Target2;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

class PathWalkerTest {

    private World world;
    private Target2 pet;
    private final Set<BlockPos> walkable = new HashSet<>();

    @BeforeEach
    void setUp() {
        world = new World();
        pet = new Target2(null, world);
        pet.setPosition(0.5, 64.0, 0.5);
    }

    /** A walker whose walkable blocks are the test's own. */
    private PathWalker walker(int range) {
        return new PathWalker(pet, 1.0, range) {
            @Override
            public boolean isWalkable(BlockView view, PackedVec3i pos) {
                return walkable.contains(new BlockPos(pos.getX(), pos.getY(), pos.getZ()));
            }
        };
    }

    @Test
    void aWalkableBlockThreeAwayBecomesTheNodeAndTheMobWalksOntoIt() {
        walkable.add(new BlockPos(3, 63, 0));
        PathWalker goal = walker(8);
        assertTrue(goal.computeActive());
        assertEquals(new BlockPos(3, 63, 0), new BlockPos(goal.currentNode.getX(), goal.currentNode.getY(),
            goal.currentNode.getZ()));
        assertTrue(goal.repathTimer >= 200 && goal.repathTimer < 400);

        goal.reset();
        assertEquals(new BlockPos(3, 64, 0), pet.getNavigation().getTargetPos());
        assertEquals(1.0, pet.getNavigation().getSpeed());
    }

    @Test
    void theSearchWaitsOutItsDelayTriesOneBelowThenLevelThenTwoBelowWithinItsRangeAndArea() {
        walkable.add(new BlockPos(1, 62, 0));
        walkable.add(new BlockPos(2, 64, 0));
        PathWalker goal = walker(8);
        goal.repathTimer = 2;
        assertFalse(goal.computeActive());
        assertEquals(1, goal.repathTimer);

        goal.repathTimer = 0;
        assertTrue(goal.computeActive());
        assertEquals(64, goal.currentNode.getY());

        walkable.add(new BlockPos(2, 63, 0));
        goal.repathTimer = 0;
        assertTrue(goal.computeActive());
        assertEquals(63, goal.currentNode.getY());

        walkable.clear();
        walkable.add(new BlockPos(5, 63, 0));
        assertFalse(walker(5).computeActive());
        goal.repathTimer = 0;
        assertTrue(goal.computeActive());
        pet.setArea(new PackedVec3i(0, 64, 0), 3.0F);
        goal.repathTimer = 0;
        assertFalse(goal.computeActive());
    }

    @Test
    void itStaysAtTheNodeUntilItsTimeIsUpAndGivesUpAfterTwelveHundredTicksAway() {
        walkable.add(new BlockPos(0, 63, 0));
        PathWalker goal = walker(8);
        assertTrue(goal.computeActive());
        goal.reset();
        goal.tick();
        assertTrue(goal.isDone());
        assertEquals(-1, goal.idleTicks);
        assertTrue(goal.shouldContinue());
        goal.idleTicks = -3599;
        assertFalse(goal.shouldContinue());

        goal.idleTicks = 0;
        pet.setPosition(20.5, 64.0, 0.5);
        goal.tick();
        assertFalse(goal.isDone());
        assertEquals(1, goal.idleTicks);
        goal.idleTicks = 1200;
        assertTrue(goal.shouldContinue());
        goal.idleTicks = 1201;
        assertFalse(goal.shouldContinue());

        goal.idleTicks = 0;
        walkable.clear();
        assertFalse(goal.shouldContinue());
    }

    @Test
    void anUntamedPetNeverSitsOnABlockATameOneSitsOnArrival() {
        for (int x = -9; x <= 9; x++) {
            for (int y = 54; y <= 72; y++) {
                for (int z = -9; z <= 9; z++) {
                    world.setBlockState(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
        }
        // The pet's search starts three blocks below its feet.
        world.setBlockState(new BlockPos(2, 61, 0), Blocks.STONE.defaultBlockState());
        Mover goal = new Mover(pet, 1.0, 8);
        assertFalse(goal.computeActive());

        pet.setTame(true);
        pet.setOrderedToSit(true);
        assertFalse(goal.computeActive());

        pet.setOrderedToSit(false);
        assertTrue(goal.computeActive());
        assertEquals(40, goal.repathTimer);
        assertEquals(new BlockPos(2, 61, 0), new BlockPos(goal.currentNode.getX(), goal.currentNode.getY(),
            goal.currentNode.getZ()));

        goal.reset();
        goal.tick();
        assertFalse(pet.isSitting());
        pet.setPosition(2.5, 62.0, 0.5);
        goal.tick();
        assertTrue(pet.isSitting());
        goal.refresh();
        assertFalse(pet.isSitting());
    }
}
