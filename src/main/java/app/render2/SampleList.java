package app.render2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of samples that a dispatch selects: its index (-1 when nothing matched), its elements,
 * and the events that converting it has recorded.
 */
public class SampleList {

    private final int index;
    private final List<Object> elements;
    private final List<Object> events = new ArrayList<>();

    public SampleList(int index, List<?> elements) {
        this.index = index;
        this.elements = new ArrayList<>(elements);
    }

    /** A group that matched nothing. */
    public SampleList() {
        this(-1, Collections.emptyList());
    }

    public int index() {
        return index;
    }

    public List<Object> elements() {
        return elements;
    }

    /** The events recorded for this group; callers add to it. */
    public List<Object> getEvents() {
        return events;
    }
}
