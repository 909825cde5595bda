package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve6.Element;
import app.sampling.EmptyElement;
import app3.Callback;

class PageItemOpsTest {

    private static Callback tag(String name, int size) {
        Callback tag = new Callback();
        tag.putString("name", name);
        tag.putInt("size", size);
        return tag;
    }

    private static Callback filter(String name) {
        Callback filter = new Callback();
        filter.putString("name", name);
        return filter;
    }

    private static EmptyElement list(Object... tags) {
        EmptyElement list = new EmptyElement();
        for (Object tag : tags) {
            list.add(tag);
        }
        return list;
    }

    private final PageItemOps ops = new PageItemOps(filter("a"));

    @Test
    void removeTakesEveryMatchingElementAndCountsThem() {
        Callback b = tag("b", 2);
        EmptyElement list = list(tag("a", 1), b, tag("a", 3));
        assertEquals(2, ops.weightOf(list));
        assertEquals(1, list.size());
        assertEquals(b, list.get(0));
    }

    @Test
    void getCollectsTheMatchesAndGetOrCreateAddsACopyOfTheFilterWhereNoneMatches() {
        List<Element> found = new ArrayList<>();
        ops.appendElement(list(tag("a", 1), tag("b", 2), tag("a", 3)), found);
        assertEquals(List.of(tag("a", 1), tag("a", 3)), found);

        EmptyElement none = list(tag("b", 2));
        List<Element> made = new ArrayList<>();
        ops.appendWith(none, null, made);
        assertEquals(List.of(filter("a")), made);
        assertEquals(2, none.size());
        assertEquals(filter("a"), none.get(1));
    }

    @Test
    void setCountsOnlyTheMatchesItChangesAndFillsAnEmptyList() {
        EmptyElement list = list(tag("a", 1), tag("b", 2), tag("a", 5));
        assertEquals(1, ops.countWith(list, () -> tag("a", 5)));
        assertEquals(tag("a", 5), list.get(0));

        EmptyElement empty = list();
        assertEquals(1, ops.countWith(empty, () -> tag("c", 0)));
        assertEquals(1, empty.size());
    }
}
