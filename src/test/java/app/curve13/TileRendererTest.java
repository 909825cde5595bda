package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve11.Context2;
import app.curve3.ScatterFeature;
import app.search.BlockSetter;
import app4.ConfigHolder;

/** The structure start that the high-ground feature's factory builds, laid out as the host does it. */
class TileRendererTest {

    private final ScatterFeature feature = new ScatterFeature(null);

    private TileRenderer start() {
        return (TileRenderer) feature.getFactory().create(feature, 2, 3, BlockSetter.newAnchor(), 0, 1L);
    }

    @Test
    void groundOfSeventyGetsThePieceAtTheChunkCentreAndGroundBelowSixtyNone() {
        TileRenderer high = start();
        high.drawTile(new ChunkGenerator(0, 256, 70), new Context2(), 2, 3, null, (ConfigHolder) null);
        assertEquals(1, high.getComponents().size());
        BlockSetter piece = (BlockSetter) high.getComponents().get(0);
        assertEquals(40, piece.minX);
        assertEquals(70, piece.minY);
        assertEquals(56, piece.minZ);

        TileRenderer low = start();
        low.drawTile(new ChunkGenerator(0, 256, 50), new Context2(), 2, 3, null, (ConfigHolder) null);
        assertTrue(low.getComponents().isEmpty());
    }
}
