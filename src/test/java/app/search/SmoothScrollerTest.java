package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app2.ActionController;

/** The fading sound, updated each tick as the host's sound engine updates it. */
class SmoothScrollerTest {

    @Test
    void tenUpdatesWhileShownGiveAQuarterAndHidingFadesTwiceAsFast() {
        ActionController controller = new ActionController();
        controller.setInvisible(false);
        SmoothScroller fade = new SmoothScroller(controller);
        for (int i = 0; i < 10; i++) {
            fade.update();
        }
        assertEquals(0.25F, fade.getOffset(), 1e-6F);
        controller.setInvisible(true);
        for (int i = 0; i < 5; i++) {
            fade.update();
        }
        assertEquals(0.0F, fade.getOffset(), 1e-6F);
        assertFalse(fade.isExpired());
        fade.update();
        fade.update();
        assertTrue(fade.isExpired());
    }
}
