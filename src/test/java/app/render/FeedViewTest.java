package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ai.goal.Item;
import app.curve20.ClientState;
import app.curve20.Clients;
import setting.GameState;

class FeedViewTest {

    @TempDir
    Path dir;

    private static Item item(String subtitle) {
        return new Item("Saved", subtitle, new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), 100);
    }

    @Test
    void subscribedFeedDropsAnItemOnceItsLifetimeIsOver() {
        ClientState client = Clients.start(GameState.FULL, dir);
        FeedView feed = new FeedView();
        feed.register();
        Item shown = item("first");
        feed.addItem(shown);
        client.run(1);
        feed.addItem(item("again"));
        assertEquals(1, shown.age);
        assertEquals("again", shown.subtitle);
        client.run(2);
        feed.addItem(item("later"));
        assertEquals(1, shown.age);
        assertEquals("again", shown.subtitle);
    }
}
