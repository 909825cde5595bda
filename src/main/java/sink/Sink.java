package sink;

import java.util.ArrayList;
import java.util.List;

/**
 * The sets of stages a connection's messages pass through (app.render.CurveRenderer adds them as
 * the connection's versions become known): it keeps what is added, in the order it was added.
 */
public class Sink<T> {

    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }

    public List<T> getItems() {
        return java.util.Collections.unmodifiableList(items);
    }
}
