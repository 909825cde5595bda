package app.curve14;

import java.util.ArrayList;
import java.util.List;

/**
 * Where app5.ParagraphLayout hands the items of a session on: they are kept in the order they come.
 */
public final class Sink {

    private static final List<Object> items = new ArrayList<>();

    private Sink() {
    }

    public static synchronized void add(Object item) {
        items.add(item);
    }

    /** The items handed on so far, in order. */
    public static synchronized List<Object> getItems() {
        return new ArrayList<>(items);
    }
}
