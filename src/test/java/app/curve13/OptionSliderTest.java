package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.ai.goal.Track;
import app.text.StringTextComponent;

/** A numeric option of 0 to 10 in steps of 1, edited through the slider it builds. */
class OptionSliderTest {

    private final Map<Track, Double> stored = new HashMap<>();

    private final OptionSlider option = new OptionSlider("distance", 0.0, 10.0, 1.0F,
            stored::get, stored::put, (settings, slider) -> new StringTextComponent("Distance: " + slider.getValue(settings)));

    @Test
    void valuesRoundToTheStepBeforeScalingAndTheSliderWritesBackWhereItIsMovedTo() {
        Track settings = new Track();
        stored.put(settings, 2.5);
        assertEquals(0.3, option.toNormalized(2.5), 1e-9);
        assertEquals(10.0, option.fromNormalized(1.7), 1e-9);

        SliderWidget slider = (SliderWidget) option.createWidget(settings, 10, 0, 108);
        assertEquals(0.3, slider.value, 1e-9);
        assertEquals("Distance: 2.5", slider.getMessage().getString());
        // the knob travels over width - 8: (64 - 14) / 100 = 0.5 of the range
        slider.onClick(64.0, 5.0);
        assertEquals(5.0, stored.get(settings), 1e-9);
        assertEquals("Distance: 5.0", slider.getMessage().getString());
    }
}
