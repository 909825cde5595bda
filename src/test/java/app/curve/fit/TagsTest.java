package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve6.Element;
import app.pathing.FloatBox;
import app.sampling.EmptyElement;
import app3.Callback;

class TagsTest {

    private final Element a = FloatBox.valueOf(1.0F);

    private final Element b = FloatBox.valueOf(2.0F);

    private EmptyElement list() {
        EmptyElement list = new EmptyElement();
        list.add(a);
        list.add(b);
        return list;
    }

    @Test
    void aNegativeIndexCountsFromTheEnd() {
        List<Element> out = new ArrayList<>();
        new IndexedSelector(-1).appendElement(list(), out);
        assertEquals(List.of(b), out);
        new IndexedSelector(-3).appendElement(list(), out);
        new IndexedSelector(0).appendElement(new Callback(), out);
        assertEquals(1, out.size(), "outside the list, or not a list, adds nothing");
    }

    @Test
    void setAndRemoveChangeTheElementAtTheIndex() {
        EmptyElement list = list();
        Element c = FloatBox.valueOf(3.0F);
        assertEquals(1, new IndexedSelector(0).countWith(list, () -> c));
        assertSame(c, list.get(0));
        assertEquals(0, new IndexedSelector(0).countWith(list, () -> c), "the same element again changes nothing");
        assertEquals(1, new IndexedSelector(-1).weightOf(list));
        assertEquals(1, list.size());
        assertEquals(0, new IndexedSelector(5).weightOf(list));
        assertTrue(new IndexedSelector(0).createItem() instanceof EmptyElement);
    }

    @Test
    void anglesAreWrappedAndReadBackFromAList() {
        EulerAngles angles = new EulerAngles(-370.0F, 720.0F, Float.NaN);
        assertEquals(-10.0F, angles.getAngleX());
        assertEquals(0.0F, angles.getAngleY());
        assertEquals(0.0F, angles.getAngleZ());
        assertEquals(angles, new EulerAngles(angles.toList()));
        assertNotEquals(angles, new EulerAngles(10.0F, 0.0F, 0.0F));
        assertEquals(new EulerAngles(0, 0, 0), new EulerAngles(Float.POSITIVE_INFINITY, 360.0F, -0.0F));
    }
}
