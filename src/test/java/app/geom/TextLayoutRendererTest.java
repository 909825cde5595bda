package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import ai.patrol.FeatureConfig3;
import app.codec2.FeatureConfig;
import app.curve.fit.AbstractLayoutEngine;
import app.curve2.Feature;
import app.search.BlockSetter;
import app11.StartPiece;

/** The piece-layout start as structure generation drives it: one layout for the region (3, -1). */
class TextLayoutRendererTest {

    private static List<String> layout(long baseOffset) {
        TextLayoutRenderer start = new TextLayoutRenderer(Feature.NONE, 3, -1, new BlockSetter(0, 0, 0, 0, 0, 0), 0, baseOffset);
        start.layoutText(new FeatureConfig3(256, 63, 100L), null, 3, -1, null, FeatureConfig.DEFAULT);
        StartPiece first = (StartPiece) start.getComponents().get(0);
        assertEquals(50, first.getBounds().minX);
        assertEquals(-14, first.getBounds().minZ);
        assertNotNull(first.evaluator);
        assertTrue(start.getComponents().contains(first.evaluator));
        List<String> pieces = new ArrayList<>();
        for (Object piece : start.getComponents()) {
            BlockSetter box = ((AbstractLayoutEngine) piece).getBounds();
            pieces.add(piece.getClass().getSimpleName() + "@" + box.minX + "," + box.minY + "," + box.minZ);
        }
        return pieces;
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a start that keeps no evaluator retries for ever
    void theStartLiesAtTheRegionTimes16Plus2AndTheSameSeedLaysTheSamePieces() {
        List<String> first = layout(100L);
        assertTrue(first.size() > 6, first.toString());
        assertEquals(first, layout(100L));
    }
}
