package app5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Context2;
import app2.Direction;
import app4.Axis2;

/** The registered portal block on a frame built in the world. */
class BlockNetherPortalTest {

    private final World world = new World();

    private final BlockNetherPortal portal = registered();

    private static BlockNetherPortal registered() {
        Registration.registerAll();
        return (BlockNetherPortal) Holder.INSTANCE.get(new ResourceLocation("block_nether_portal"));
    }

    /** A frame round an opening two wide (x 0 and 1) and three high (y 65 to 67) at z 0. */
    private void frame() {
        frame(world);
    }

    private static void frame(World world) {
        BlockState solid = Blocks.SOLID.defaultBlockState();
        for (int x = -1; x <= 2; x++) {
            world.setBlock(new PackedVec3i(x, 64, 0), solid, 3);
            world.setBlock(new PackedVec3i(x, 68, 0), solid, 3);
        }
        for (int y = 65; y <= 67; y++) {
            world.setBlock(new PackedVec3i(-1, y, 0), solid, 3);
            world.setBlock(new PackedVec3i(2, y, 0), solid, 3);
        }
    }

    @Test
    void anEmptyCompleteFrameIsFilledWithPortalCellsAcrossItsAxis() {
        frame();
        assertTrue(BlockNetherPortal.trySpawnPortal(world, new PackedVec3i(0, 65, 0)));
        for (int x = 0; x <= 1; x++) {
            for (int y = 65; y <= 67; y++) {
                BlockState cell = world.toEntry(new PackedVec3i(x, y, 0));
                assertSame(Blocks.PORTAL, cell.getBlock());
                assertEquals(Axis2.X, cell.get(BlockNetherPortal.AXIS));
            }
        }
        // a frame that already holds portal cells is not found again
        assertNull(BlockNetherPortal.findPortalSize(world, new PackedVec3i(0, 65, 0)));
    }

    @Test
    void aBrokenFrameTurnsThePortalToAirExceptForNeighboursAcrossItsPlane() {
        frame();
        BlockNetherPortal.trySpawnPortal(world, new PackedVec3i(0, 65, 0));
        PackedVec3i cell = new PackedVec3i(1, 66, 0);
        BlockState state = world.toEntry(cell);
        BlockState air = Blocks.AIR.defaultBlockState();

        world.setBlock(new PackedVec3i(2, 66, 0), air, 3);
        // the host asks the placed cell's own block
        assertSame(portal, state.getBlock());
        assertSame(Blocks.AIR, state.getBlock().updateShape(state, Direction.EAST, air, world, cell,
            new PackedVec3i(2, 66, 0)).getBlock());
        assertSame(state, state.getBlock().updateShape(state, Direction.SOUTH, air, world, cell, new PackedVec3i(1, 66, 1)));
    }

    @Test
    void anEntityInThePortalIsToldWhereItStandsUnlessItRides() {
        frame();
        BlockNetherPortal.trySpawnPortal(world, new PackedVec3i(0, 65, 0));
        PackedVec3i cell = new PackedVec3i(0, 65, 0);
        BlockState state = world.toEntry(cell);
        // the host's call for an entity inside the placed cell
        Entity walker = new Entity();
        state.getBlock().entityInside(state, world, cell, walker);
        assertEquals(cell, walker.portalPos);

        Entity rider = new Entity();
        rider.startRiding(new Entity());
        state.getBlock().entityInside(state, world, cell, rider);
        assertNull(rider.portalPos);
    }

    @Test
    void onANewWorldThePortalsRandomTickSpawnsBelowTheHostsDifficultyIdOutOf2000() {
        Context2 level = new Context2();
        frame(level);
        BlockNetherPortal.trySpawnPortal(level, new PackedVec3i(0, 65, 0));
        PackedVec3i cell = new PackedVec3i(0, 66, 0);
        BlockState state = level.toEntry(cell);
        int[] spawned = new int[3];
        for (int roll = 1; roll <= 3; roll++) {
            if (roll == 3) {
                level.setDifficulty(CollisionType.HARD);
            }
            int before = level.getAllEntities().size();
            state.getBlock().randomTick(state, level, cell, rolling(roll));
            spawned[roll - 1] = level.getAllEntities().size() - before;
        }
        // normal (id 2) spawns on a roll of 1, not of 2; hard (id 3) not on a roll of 3
        assertArrayEquals(new int[] {1, 0, 0}, spawned);
    }

    private static Random rolling(int roll) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
    }

    @Test
    void anOpeningWithoutAClosingRowIsNoPortal() {
        frame();
        world.setBlock(new PackedVec3i(0, 68, 0), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(false, BlockNetherPortal.trySpawnPortal(world, new PackedVec3i(0, 65, 0)));
        assertSame(Blocks.AIR, world.toEntry(new PackedVec3i(0, 65, 0)).getBlock());
    }
}
