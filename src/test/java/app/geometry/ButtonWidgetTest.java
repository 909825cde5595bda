package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.path.Clock;
import app.sampling.Narrator;
import app.search2.SplinePath;
import app.text.StringTextComponent;

/** The button base, drawn and clicked as a screen draws and clicks its buttons. */
class ButtonWidgetTest {

    private final ButtonWidget button = new ButtonWidget(10, 20, 200, 20, new StringTextComponent("Done")) {
    };

    private void render(int mouseX, int mouseY) {
        button.addPoint(new SplinePath(), mouseX, mouseY, 0.0F);
    }

    @Test
    void theHitTestIsHalfOpenSoTheLastColumnIsInAndTheNextIsOut() {
        render(209, 25);
        assertTrue(button.hovered);
        render(210, 25);
        assertFalse(button.hovered);
        render(10, 20);
        assertTrue(button.hovered);
        render(10, 40);
        assertFalse(button.hovered);
    }

    @Test
    void narrationWaits750MillisecondsAfterAHoverAnd200AfterFocusAndLeavingCancelsIt() {
        long before = Clock.now();
        render(100, 25);
        assertTrue(button.narrationTime >= before + 750 && button.narrationTime <= Clock.now() + 750);
        render(0, 0);
        assertEquals(Long.MAX_VALUE, button.narrationTime);

        button.setFocused(true);
        before = Clock.now();
        render(0, 0);
        assertTrue(button.narrationTime >= before + 200 && button.narrationTime <= Clock.now() + 200);
    }

    @Test
    void aDueNarrationIsSpokenOnceWhileHovered() {
        render(100, 25);
        button.narrationTime = 0L;
        List<String> said = Narrator.instance.getSaid();
        int before = said.size();
        render(100, 25);
        assertEquals(before + 1, said.size());
        assertEquals(Long.MAX_VALUE, button.narrationTime);
        render(100, 25);
        assertEquals(before + 1, said.size());
    }

    @Test
    void onlyThePrimaryButtonClicksAndOnlyWhileTheButtonIsEnabled() {
        assertTrue(button.contains(50, 25, 0));
        assertFalse(button.contains(50, 25, 1));
        assertFalse(button.contains(210, 25, 0));
        button.enabled = false;
        assertFalse(button.contains(50, 25, 0));
        assertEquals(0, button.getYImage(true));
    }

    @Test
    void bothHalvesOfTheButtonAreDrawnFromTheRowOfTheWidgetsTextureForAnIdleButton() {
        java.awt.image.BufferedImage widgets = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int v = 0; v < 256; v++) {
            for (int u = 0; u < 256; u++) {
                widgets.setRGB(u, v, 0xFF000000 | v << 8 | u);
            }
        }
        app.curve.fit.Context.getInstance().getTextureManager().register(ButtonWidget.TEXTURE, widgets);
        render(0, 0);
        // the idle row starts at v 66; the right half starts at u 200 - 100
        assertEquals(0xFF000000 | 67 << 8 | 5, app.render4.ShapeRenderer.readPixelColor(15, 21, 0));
        assertEquals(0xFF000000 | 67 << 8 | 195, app.render4.ShapeRenderer.readPixelColor(205, 21, 0));
    }
}
