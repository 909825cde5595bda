package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.FeatureConfig3;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app5.TileRouter;

/** The large board, built chunk by chunk as a structure start builds its pieces. */
class BoardGeneratorTest {

    private static void build(World world, BlockSetter chunkBox) {
        new BoardGenerator(new Random(1), 0, 0, Direction.NORTH).tryMove(world, null, (FeatureConfig3) null,
            new Random(2), chunkBox, null, null);
    }

    @Test
    void aChunkOverTheCornerGetsOnlyTheBlocksInsideIt() {
        World world = new World();
        BlockSetter corner = new BlockSetter(0, 0, 0, 15, 255, 15);
        build(world, corner);
        assertFalse(world.events.isEmpty());
        for (World.Event event : world.events) {
            assertTrue(!"block".equals(event.kind) || corner.contains(event.pos), event.pos + " outside the chunk");
        }
    }

    @Test
    void theWholeFootprintGetsItsFootingsAndWingsMirroredAboutItsMiddle() {
        World world = new World();
        build(world, new BlockSetter(-16, 0, -16, 79, 255, 79));
        assertEquals(TileRouter.baseBlock, world.getBlockState(new PackedVec3i(0, 39, 0)));
        assertEquals(TileRouter.baseBlock, world.getBlockState(new PackedVec3i(57, 39, 0)));
        for (int y = 39; y <= 61; y++) {
            for (int z = 0; z < 35; z++) {
                for (int x = 0; x < 29; x++) {
                    assertEquals(world.getBlockState(new PackedVec3i(x, y, z)),
                        world.getBlockState(new PackedVec3i(57 - x, y, z)), x + " " + y + " " + z);
                }
            }
        }
    }

    @Test
    void theStartRoomStandsOnItsCellWithItsWallsTurnedTheWayTheBoardFaces() {
        World world = new World();
        build(world, new BlockSetter(-16, 0, -16, 79, 255, 79));
        // the start cell (2) is x 16..23, z 0..7 of the board, moved by (9, 39, 35): its far wall
        // (z 7, toward the board's south link) is at z 35 with its opening at x 28..29, y 40..41
        assertEquals(TileRouter.fillBlock, world.getBlockState(new PackedVec3i(27, 40, 35)));
        assertTrue(world.getBlockState(new PackedVec3i(28, 40, 35)).isAir());
        // its walls thicken with height: three blocks at y 3 on each side, the middle open
        assertEquals(TileRouter.fillBlock, world.getBlockState(new PackedVec3i(27, 42, 38)));
        assertTrue(world.getBlockState(new PackedVec3i(28, 42, 38)).isAir());
    }
}
