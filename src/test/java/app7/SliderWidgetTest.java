package app7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import app.text.StringTextComponent;
import app.text.TranslationTextComponent;

/** The slider, clicked, dragged and keyed as a screen hands it the mouse and the keys. */
class SliderWidgetTest {

    private int applied;

    private int updated;

    /** x 10 and width 108: the knob travels over 100 pixels from x 14. */
    private final SliderWidget slider = new SliderWidget(10, 20, 108, 20, new StringTextComponent("Volume"), 0.5) {
        @Override
        public void applyValue() {
            applied++;
        }

        @Override
        public void updateMessage() {
            updated++;
        }
    };

    @Test
    void aClickAtThreeQuartersSetsTheValueAndAppliesIt() {
        assertTrue(slider.contains(89, 25, 0));
        assertEquals(0.75, slider.value, 1e-9);
        assertEquals(1, applied);
        assertEquals(1, updated);
        // the same value again is applied, but the message is not rebuilt
        slider.contains(89, 25, 0);
        assertEquals(2, applied);
        assertEquals(1, updated);
    }

    @Test
    void draggingPastTheEndsClampsAndTheArrowKeysStepByOnePixel() {
        slider.overlaps(300, 25, 0, 5, 0);
        assertEquals(1.0, slider.value);
        slider.overlaps(-40, 25, 0, -5, 0);
        assertEquals(0.0, slider.value);
        slider.isValid(262, 0, 0);
        assertEquals(0.01, slider.value, 1e-9);
        slider.isValid(263, 0, 0);
        assertEquals(0.0, slider.value, 1e-9);
        slider.isValid(65, 0, 0);
        assertEquals(4, applied);
    }

    @Test
    void theClickSoundPlaysOnReleaseNotOnPressAndTheNarrationNamesTheSlider() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            slider.contains(64, 25, 0);
            assertEquals("", printed.toString());
            slider.intersects(64, 25, 0);
            assertEquals("sound: click at pitch 1.0", printed.toString().trim());
        } finally {
            System.setOut(out);
        }
        TranslationTextComponent narration = (TranslationTextComponent) slider.createNarration();
        assertEquals("gui.narrate.slider", narration.getKey());
        assertEquals(slider.getMessage(), narration.getFormatArgs()[0]);
    }
}
