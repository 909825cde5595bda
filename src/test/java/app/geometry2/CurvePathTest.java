package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.codec2.Brush2;
import app.curve.fit.Context;
import app.curve.fit.FontRenderer;
import app.curve18.DrawCall;
import app.curve20.Clients;
import setting.GameState;

/** The text-effect quad, as the glyph renderer builds and draws it behind a run of text. */
class CurvePathTest {

    /** Each vertex written, as x, y, red, green, blue, alpha, z. */
    private final List<double[]> vertices = new ArrayList<>();

    private final Brush2 buffer = new Brush2() {
        @Override
        public Brush2 putPosition(double x, double y, double z) {
            vertices.add(new double[] {x, y, 0, 0, 0, 0, z});
            return this;
        }

        @Override
        public Brush2 putColor(int red, int green, int blue, int alpha) {
            double[] vertex = vertices.get(vertices.size() - 1);
            vertex[2] = red;
            vertex[3] = green;
            vertex[4] = blue;
            vertex[5] = alpha;
            return this;
        }

        @Override
        public Brush2 putUv(float u, float v) {
            return this;
        }

        @Override
        public Brush2 putPackedUv(int u, int v) {
            return this;
        }

        @Override
        public Brush2 putPackedCoords(int u, int v) {
            return this;
        }

        @Override
        public Brush2 putNormal(float x, float y, float z) {
            return this;
        }

        @Override
        public void endVertex() {
        }
    };

    @Test
    void aBackgroundColourIsDrawnAsOneQuadFromItsCornersInItsColour(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        FontRenderer font = (FontRenderer) Context.getInstance().fontRenderer;
        int width = font.drawTextBuffered("ab", 0, 0, 0x00FFFFFF, false, DrawCall.identity(), type -> buffer, false,
            0xFF00FF00, 0);
        // four vertices a glyph, then the background box one unit past the run on each side
        assertEquals(12, vertices.size());
        double[][] expected = {{-1, 9}, {width + 1, 9}, {width + 1, -1}, {-1, -1}};
        for (int i = 0; i < 4; i++) {
            double[] vertex = vertices.get(8 + i);
            assertEquals(expected[i][0], vertex[0], 1e-6);
            assertEquals(expected[i][1], vertex[1], 1e-6);
            assertEquals(0, vertex[2]);
            assertEquals(255, vertex[3]);
            assertEquals(0, vertex[4]);
            assertEquals(255, vertex[5]);
        }
    }

    @Test
    void theBackgroundBoxLiesAtTheDepthItIsGiven(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        FontRenderer font = (FontRenderer) Context.getInstance().fontRenderer;
        font.drawTextBuffered("ab", 0, 0, 0x00FFFFFF, false, DrawCall.identity(), type -> buffer, false, 0xFF00FF00, 0);
        assertEquals(0.0, vertices.get(0)[6], 1e-6);
        for (int i = 8; i < 12; i++) {
            assertEquals(0.01, vertices.get(i)[6], 1e-6);
        }
    }
}
