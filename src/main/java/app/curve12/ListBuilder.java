/*
 * Builds a new list from a source list by handing each element, with a shared target list, to an
 * implementer's append method. copyAll and copyAllWith both go through transform and differ only
 * in whether a supplier is passed on.
 */
package app.curve12;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import app.curve6.Element;

public interface ListBuilder {

    int countWith(Element element, Supplier<Element> buttons);

    int weightOf(Element widget);

    default List<Element> copyAll(List<Element> source) {
        return transform(source, this::appendElement);
    }

    default List<Element> copyAllWith(List<Element> source, Supplier<Element> buttons) {
        return transform(source, (element, target) -> appendWith(element, buttons, target));
    }

    void appendWith(Element element, Supplier<Element> buttons, List<Element> target);

    void appendElement(Element element, List<Element> target);

    default List<Element> transform(List<Element> source, BiConsumer<Element, List<Element>> iterator) {
        ArrayList<Element> target = Lists.newArrayList();
        // Elements are visited in source order, so appended output keeps that order. An empty
        // source gives an empty list.
        source.forEach(s -> iterator.accept(s, target));
        return target;
    }

    Element createItem();
}
