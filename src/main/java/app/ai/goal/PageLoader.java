package app.ai.goal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.curve16.FlatItem;

/**
 * A container service that tracks page loading: the item the loader is working on and whether it
 * has unsaved changes, which length pairs with which best length, what key each page index was
 * assigned, and which indexes changed.
 */
public class PageLoader {

    private FlatItem item;

    private boolean dirty;

    private final Map<Integer, Integer> pairs = new HashMap<>();

    private final Map<Integer, Object> assigned = new LinkedHashMap<>();

    private final Set<Integer> mutated = new LinkedHashSet<>();

    public void setItem(FlatItem item) {
        this.item = item;
    }

    /** True while the loader works on no item. */
    public boolean isEmpty() {
        return item == null;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Lengths paired with their best lengths. */
    public Map<Integer, Integer> map() {
        return pairs;
    }

    public void assign(int index, Object key) {
        assigned.put(index, key);
    }

    public void notifyMutation(int index) {
        mutated.add(index);
    }

    /** The key the page index was assigned, or null. */
    public Object assigned(int index) {
        return assigned.get(index);
    }

    /** Whether the page index was told changed. */
    public boolean isMutated(int index) {
        return mutated.contains(index);
    }
}
