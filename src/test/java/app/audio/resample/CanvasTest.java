package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ai.goal.Item;
import app.curve.fit.Context;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.render.FeedView;
import app.render4.ShapeRenderer;
import setting.GameState;

/** The frame event: the client's loop posts one a tick, and the feed draws itself on each. */
class CanvasTest {

    @TempDir
    Path dir;

    @Test
    void theFeedDrawsItsItemOnTheFramesOfAHundredTicks() {
        ClientState client = Clients.start(GameState.FULL, dir);
        FeedView feed = new FeedView();
        feed.register();
        feed.addItem(new Item("Saved", "frames", new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), 100_000));
        client.run(100);
        // fully slid in, the item's grey box lies 350 px from the right edge and 74 up from the bottom
        int x = Context.current().viewport.getWidth() - 350 + 30;
        int y = Context.current().viewport.getHeight() - 74 + 30;
        int argb = ShapeRenderer.readPixelColor(x, y, 0);
        assertEquals(36, argb & 0xFF, 2);
        assertEquals(36, (argb >> 16) & 0xFF, 2);
    }
}
