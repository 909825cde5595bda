package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app2.Pathable;

class AbstractSegmentLayoutTest {

    private static final class Row implements Pathable<Row> {
    }

    private final AbstractSegmentLayout<Row> list = new AbstractSegmentLayout<Row>(null, 220, 100, 32, 132, 20) {
    };

    @Test
    void activatingSelectsTheFirstItemWhenNoneIs() {
        Row first = new Row();
        list.addItem(first);
        list.addItem(new Row());
        list.addItem(new Row());

        assertTrue(list.activate(false));
        assertEquals(first, list.getSelected());
        assertFalse(list.activate(true));
        assertEquals(first, list.getSelected());
    }

    @Test
    void anEmptyListStaysInactiveAndAKeptSelectionStays() {
        assertFalse(list.activate(true));
        assertNull(list.getSelected());

        Row second = new Row();
        list.addItem(new Row());
        list.addItem(second);
        list.setSelected(second);
        assertTrue(list.activate(true));
        assertEquals(second, list.getSelected());
    }
}
