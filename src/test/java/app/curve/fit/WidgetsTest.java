package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import animal.AbstractPass;
import app.sampling.Container2;

class WidgetsTest {

    private final Slider slider = new Slider(new Container2("screen", 200, 100), "volume", 10, 10, 100, 10);

    @Test
    void theValueStaysWithinZeroAndOneAndFiresOnlyWhenItChanges() {
        slider.setValue(1.4F);
        assertEquals(1.0F, slider.getValue());
        assertEquals(1, slider.getChanges());
        slider.setValue(1.0F);
        slider.setValue(-2.0F, false);
        assertEquals(0.0F, slider.getValue());
        assertEquals(1, slider.getChanges());
        slider.render(0.0F);
        assertEquals(1, slider.getFrames());
    }

    @Test
    void snappingRoundsTheScaledValueToItsPrecision() {
        assertEquals(5.0F, Slider.snapValue(0.5F, 0.0F, 10.0F, 1.0F, 2));
        assertEquals(0.33F, Slider.snapValue(0.333F, 0.0F, 1.0F, 1.0F, 2));
        assertEquals(0.25F, Slider.inverseLerp(2.0F, 6.0F, 3.0F));
    }

    @Test
    void draggingSetsTheValueUntilTheRelease() {
        slider.onPress(20, 12, 0);
        slider.setSize(100, 10);
        assertEquals(0.9F, slider.getValue());
        slider.onRelease(20, 12, 0);
        slider.setValue(0.2F);
        slider.setSize(100, 10);
        assertEquals(0.2F, slider.getValue());
    }

    /** A row of the list. */
    private static final class Row extends AbstractPass<Row> {
    }

    @Test
    void anIndexSelectsItsRowAndMinusOneClearsTheSelection() {
        AbstractSortedBuffer<Row> list = new AbstractSortedBuffer<Row>(220, 100, 32, 132, 25) {
        };
        list.removeAt(0);
        assertNull(list.getSelected(), "an empty list selects nothing");
        Row first = new Row();
        Row second = new Row();
        list.addPass(first);
        assertEquals(1, list.addItem(second));
        list.removeAt(1);
        assertSame(second, list.getSelected());
        list.removeAt(-1);
        assertNull(list.getSelected());
        assertEquals(132, list.getPadding());
    }
}
