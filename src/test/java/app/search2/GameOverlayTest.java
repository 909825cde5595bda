package app.search2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ai.goal.Callback;
import app.curve19.SampleRange;
import app.curve2.Align;
import app.curve20.Clients;
import app.render4.ShapeRenderer;
import app.sampling.Container2;
import setting.GameState;

/** The hover-underlined menu entry, laid out and drawn in a running client as its screen does. */
class GameOverlayTest {

    @Test
    void theFadeFollowsTheHoverAndTheEntryDrawsItsText(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        SampleRange look = new SampleRange(0, 0xFFFFFFFF, new Callback("SansSerif", 12), null, Align.LEFT, Align.TOP);
        GameOverlay entry = new GameOverlay(new Container2("menu", 400, 300), "play", 10, 10, 242, 20, look, "Play", null);
        entry.update(15, 15);
        entry.updateLayout(400, 300);
        assertTrue(entry.bounds.isForward());
        entry.update(300, 200);
        entry.updateLayout(400, 300);
        assertFalse(entry.bounds.isForward());

        entry.render(1.0F);
        boolean drawn = false;
        for (int x = 10; x < 40 && !drawn; x++) {
            for (int y = 10; y < 26 && !drawn; y++) {
                drawn = ShapeRenderer.readPixelColor(x, y, 0) == 0xFFFFFFFF;
            }
        }
        assertTrue(drawn);
    }

    @Test
    void rightAndBottomAlignedTextEndsAtTheEntrysRightAndBottomEdges(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        SampleRange look = new SampleRange(0, 0xFFFFFFFF, new Callback("SansSerif", 12), null, Align.RIGHT, Align.BOTTOM);
        GameOverlay entry = new GameOverlay(new Container2("menu", 400, 300), "play", 10, 10, 242, 20, look, "Play", null);
        entry.render(1.0F);
        boolean drawn = false;
        for (int x = 212; x < 252 && !drawn; x++) {
            for (int y = 14; y < 30 && !drawn; y++) {
                drawn = ShapeRenderer.readPixelColor(x, y, 0) == 0xFFFFFFFF;
            }
        }
        assertTrue(drawn);
    }
}
