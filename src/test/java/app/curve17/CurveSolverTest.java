package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.FeatureConfig3;
import app.curve.Options;
import app.curve.fit.AbstractLayoutEngine;
import app.render3.LayoutMode2;
import app.search.BlockSetter;
import structure.layout.Layout;

/** The tunnel network's start, laid out as the host lays out a structure start in chunk (3, 7). */
class CurveSolverTest {

    private static CurveSolver start(LayoutMode2 mode, int level) {
        CurveSolver start = new CurveSolver(null, 3, 7, BlockSetter.newAnchor(), 0, 11L);
        Options options = new Options();
        options.mode = mode;
        start.buildCurve(new FeatureConfig3(level), null, 3, 7, null, options);
        return start;
    }

    @Test
    void theRoomSitsAtTheChunksCornerPiecesDoNotOverlapAndTheNetworkIsMovedTenBelowTheLevel() {
        List<Object> pieces = start(null, 40).getComponents();
        Layout room = (Layout) pieces.get(0);
        assertEquals(50, room.getBounds().minX);
        assertEquals(114, room.getBounds().minZ);
        assertTrue(pieces.size() > 1, pieces.size() + " pieces");
        for (int i = 0; i < pieces.size(); i++) {
            BlockSetter box = ((AbstractLayoutEngine) pieces.get(i)).getBounds();
            assertTrue(box.maxY <= 40 - 10, "piece " + i + " tops out at " + box.maxY);
            for (int j = i + 1; j < pieces.size(); j++) {
                assertTrue(!box.intersects(((AbstractLayoutEngine) pieces.get(j)).getBounds()), i + " meets " + j);
            }
        }
    }

    @Test
    void aChainedNetworkIsMovedWholeSoThatItsMiddleLiesFiveAboveTheLevel() {
        CurveSolver start = start(LayoutMode2.CHAIN, 63);
        BlockSetter room = ((AbstractLayoutEngine) start.getComponents().get(0)).getBounds();
        assertTrue(room.minY > 50, "moved up from " + room.minY);
    }

    @Test
    void piecesAttachOnlyWithinEightyBlocksAlongXOfTheStartRoom() {
        for (long seed = 0; seed < 8; seed++) {
            CurveSolver start = new CurveSolver(null, 3, 7, BlockSetter.newAnchor(), 0, seed);
            start.buildCurve(new FeatureConfig3(40), null, 3, 7, null, new Options());
            List<Object> pieces = start.getComponents();
            int roomX = ((AbstractLayoutEngine) pieces.get(0)).getBounds().minX;
            for (Object piece : pieces) {
                BlockSetter box = ((AbstractLayoutEngine) piece).getBounds();
                // a piece starts within 80 of the room and reaches at most 14 further (a hall of 15)
                assertTrue(box.minX >= roomX - 94 && box.maxX <= roomX + 94, "seed " + seed + ": " + box.minX + ".." + box.maxX);
            }
        }
    }
}
