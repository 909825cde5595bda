package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.render4.ShapeRenderer;
import app.sampling.Container2;
import app.spectrum.ColorUtil;

class LabelFadeButtonTest {

    private final LabelFadeButton entry = new LabelFadeButton(new Container2("list", 400, 300), "entry", 20, 40,
        300, 36, "Title", "A caption");

    @Test
    void eightUpdatesUnderTheMouseFadeTheHighlightFullyIn() {
        for (int i = 0; i < 7; i++) {
            entry.updateFade(30, 50);
        }
        assertEquals(0.98F, entry.fadeProgress, 1e-5F);
        entry.updateFade(30, 50);
        assertEquals(1.0F, entry.fadeProgress);
        entry.updateFade(30, 50);
        assertEquals(1.0F, entry.fadeProgress);
    }

    @Test
    void awayFromTheMouseItFadesOutAndStopsAtZero() {
        entry.fadeProgress = 0.2F;
        entry.updateFade(0, 0);
        assertEquals(0.06F, entry.fadeProgress, 1e-5F);
        entry.updateFade(0, 0);
        assertEquals(0.0F, entry.fadeProgress);
    }

    @Test
    void aSelectedEntryIsDrawnOnItsHighlight() {
        entry.setSelected(true);
        entry.render(1.0F);
        assertEquals(1, entry.getFrames());
        assertEquals(ColorUtil.withAlpha(-11890462, 1.0F), ShapeRenderer.readPixelColor(22, 42, 0));
    }
}
