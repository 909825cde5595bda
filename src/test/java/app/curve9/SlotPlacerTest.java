package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.VillagePieceRegistry;
import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.Anchor2;
import app.curve11.PathFinder;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;

/** The turning piece, built by the piece table as the piece in front of a door, carved out of the ground as a stone shell with its way in and out open. */
class SlotPlacerTest {

    @Test
    void theTableBuildsThePieceAndThePieceWallsItsBoxInStoneWithItsEntryAndExitOpen() {
        PathFinder start = new PathFinder(new Random(1), 0, 0);
        List<AbstractLayoutEngine> pieces = new ArrayList<>(List.of(start));
        VillagePieceRegistry.initPieceList();
        VillagePieceRegistry.setPendingClass(SlotPlacer.class);
        SlotPlacer piece = assertInstanceOf(SlotPlacer.class,
            VillagePieceRegistry.addPiece(start, pieces, new Random(2), 20, 64, 40, Direction.NORTH, 0));

        World world = new World();
        BlockSetter box = piece.getBounds();
        for (int x = box.minX - 1; x <= box.maxX + 1; x++) {
            for (int y = box.minY - 1; y <= box.maxY + 1; y++) {
                for (int z = box.minZ - 1; z <= box.maxZ + 1; z++) {
                    world.setBlockState(new PackedVec3i(x, y, z), Blocks.STONE.defaultBlockState());
                }
            }
        }
        assertTrue(piece.tryPlace(world, null, null, new Random(2), box, null, null));
        for (int x = 0; x <= 4; x++) {
            for (int y = 0; y <= 4; y++) {
                for (int z = 0; z <= 4; z++) {
                    boolean exit = x == 4 && y >= 1 && y <= 3 && z >= 1 && z <= 3;
                    boolean entry = z == 0 && x >= 1 && x <= 3 && y >= 1 && y <= 3;
                    boolean shell = x == 0 || x == 4 || y == 0 || y == 4 || z == 0 || z == 4;
                    assertEquals(exit ? Anchor2.icon : shell && !entry ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(),
                        piece.getBlock(world, x, y, z, box));
                }
            }
        }
        assertEquals(Blocks.STONE, world.getBlockState(new PackedVec3i(box.minX - 1, box.minY, box.minZ)).getBlock());
        assertEquals(Blocks.STONE, world.getBlockState(new PackedVec3i(box.minX, box.maxY + 1, box.minZ)).getBlock());
    }
}
