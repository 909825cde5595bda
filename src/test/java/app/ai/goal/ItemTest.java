package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve20.ClientState;
import app.curve20.Clients;
import app.render.FeedView;
import setting.GameState;

class ItemTest {

    @TempDir
    Path dir;

    private static Item item(String title, String subtitle) {
        return new Item(title, subtitle, new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), 3000);
    }

    @Test
    void anItemOfThreeSecondsStaysSixtyTicksAndTakesInARepeatOfItsTitle() {
        ClientState client = Clients.start(GameState.FULL, dir);
        FeedView feed = new FeedView();
        feed.register();
        Item shown = item("Saved", "first");
        feed.addItem(shown);
        client.run(60);
        assertEquals(3000, shown.timeline.getDuration());

        feed.addItem(item("Saved", "again"));
        assertEquals(1, shown.age);
        assertEquals("again", shown.subtitle);
        feed.addItem(item("Loaded", "other"));
        assertEquals(1, shown.age);
    }
}
