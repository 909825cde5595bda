package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.codec2.Brush2;
import app.curve18.DrawCall;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.geometry.EventHandler;
import app.text.LanguageMap;
import app5.StringText;
import setting.GameState;

class FontRendererTest {

    private final FontRenderer font = (FontRenderer) Context.getInstance().fontRenderer;

    /** The alpha of each vertex written. */
    private final List<Integer> alphas = new ArrayList<>();

    private final Brush2 buffer = new Brush2() {
        @Override
        public Brush2 putPosition(double x, double y, double z) {
            return this;
        }

        @Override
        public Brush2 putColor(int red, int green, int blue, int alpha) {
            alphas.add(alpha);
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

    /** Replaces every drawn string with another. */
    public static final class Replacer {

        @EventHandler
        public void onText(StringText event) {
            event.setText("replaced text");
        }
    }

    @Test
    void threeWrappedLinesAreTwentySevenHigh() {
        assertEquals(27, font.getWrappedHeight("one\ntwo\nthree", 200));
        int word = font.getStringWidth("word");
        assertEquals(18, font.getWrappedHeight("word word", word + 1));
        assertEquals("wo", font.trimStringToWidth("word", font.getStringWidth("wo")));
        assertEquals("rd", font.trimString("word", font.getStringWidth("rd"), true));
    }

    @Test
    void aColourWithoutAlphaIsDrawnOpaqueAndListenersMayReplaceTheText(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        int end = font.drawTextBuffered("ab", 0, 0, 0x00FFFFFF, false, DrawCall.identity(), type -> buffer, false, 0,
            15728880);
        assertEquals(font.getStringWidth("ab"), end);
        assertEquals(8, alphas.size());
        assertTrue(alphas.stream().allMatch(a -> a == 255));

        client.getEventBus().register(new Replacer());
        assertEquals(font.getStringWidth("replaced text"),
            font.drawTextBuffered("ab", 0, 0, 0x80FFFFFF, false, DrawCall.identity(), type -> buffer, false, 0, 0));
        // a colour with alpha keeps it
        assertEquals(128, (int) alphas.get(alphas.size() - 1));
        // the shadow is drawn first and adds one to the width
        assertEquals(font.getStringWidth("replaced text") + 1,
            font.drawTextBuffered("ab", 0, 0, 0xFFFFFFFF, true, DrawCall.identity(), type -> buffer, false, 0, 0));
    }

    @Test
    void rightToLeftTextIsReorderedWhenTheLanguageAsksForIt() {
        assertEquals("\u05d2\u05d1\u05d0", font.reorderBidi("\u05d0\u05d1\u05d2"));
        LanguageMap.getInstance().setBidirectional(true);
        try {
            assertTrue(font.isRightToLeft());
        } finally {
            LanguageMap.getInstance().setBidirectional(false);
        }
    }
}
