package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve.fit.AbstractLayoutEngine;
import app.curve.fit.PieceFactory;
import app.curve11.PathFinder;
import app.geometry.RoomBuilder;
import app.path.Navigator;
import app2.Direction;

/** The village's weighted piece table, as a piece asks it for the piece in front of it. */
class VillagePieceRegistryTest {

    private final PathFinder start = new PathFinder(new Random(1), 0, 0);

    private final List<AbstractLayoutEngine> pieces = new ArrayList<>(List.of(start));

    @Test
    void thePieceInFrontOfADoorIsOneOfTheTable() {
        for (long seed = 0; seed < 20; seed++) {
            pieces.retainAll(List.of(start));
            VillagePieceRegistry.initPieceList();
            pieces.retainAll(List.of(start));
            Random random = new Random(seed);
            Navigator door = Navigator.create(pieces, random, 4 * (int) seed, 64, 10, Direction.NORTH, 0);
            AbstractLayoutEngine piece = door.generateFront(start, pieces, random, 0, 0);
            assertNotNull(piece, "seed " + seed);
            assertTrue(pieces.contains(piece) && start.engines.contains(piece));
            assertEquals(door.getBounds().maxX + 1, piece.getBounds().minX);
            assertTrue(piece.getBounds().minY <= 64 && piece.getBounds().maxY >= 64, "at the door's level");
            assertTrue(piece instanceof PieceFactory || start.level.pieceClass == piece.getClass(), "seed " + seed);
        }
    }

    @Test
    void thePendingTypeComesFirstAndDepthAndDistanceBoundTheVillage() {
        VillagePieceRegistry.initPieceList();
        VillagePieceRegistry.setPendingClass(RoomBuilder.class);
        AbstractLayoutEngine piece = VillagePieceRegistry.addPiece(start, pieces, new Random(2), 5, 64, 5, Direction.EAST, 0);
        assertSame(RoomBuilder.class, piece.getClass());
        assertNull(start.level, "the pending type is not drawn from the table");
        assertNull(VillagePieceRegistry.addPiece(start, pieces, new Random(2), 6, 64, 5, Direction.EAST, 51));
        assertNull(VillagePieceRegistry.addPiece(start, pieces, new Random(2), 113, 64, 5, Direction.EAST, 0));
    }
}
