package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve2.Align;
import app.sampling.Container2;

/** The drop-down list filled from an enum and clicked as its screen passes clicks on. */
class StringListMenuTest {

    @Test
    void anEnumGivesOneCapitalisedLabelAnItemAndAClickedRowSelectsItsItemAndClosesTheMenu() {
        StringListMenu menu = new StringListMenu(new Container2("screen", 854, 480), "align", 10, 10, 100, 20,
            new ArrayList<>(), 0);
        menu.populateFromEnum(Align.class);
        assertEquals(List.of("Left", "Center", "Right", "Top", "Bottom"), menu.getItems());
        assertEquals(5, menu.컴퍼넌트목록().size());
        assertEquals("Left", menu.getSelectedItem());

        // the rows stand one under another, 20 high, from the menu's top at (10, 10)
        menu.onPress(15, 10 + 2 * 20 + 5, 0);
        assertEquals("Right", menu.getSelectedItem());
        assertFalse(menu.isVisible());
        menu.onPress(15, 10 + 5, 0);
        assertEquals("Left", menu.getSelectedItem());
    }
}
