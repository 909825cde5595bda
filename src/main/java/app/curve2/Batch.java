package app.curve2;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries handed over together for one kind of world, in the order added.
 */
public class Batch<T> {

    private final Object kind;

    private final List<T> entries = new ArrayList<>();

    public Batch(Object kind) {
        this.kind = kind;
    }

    public Object getKind() {
        return kind;
    }

    public void add(T entry) {
        entries.add(entry);
    }

    public List<T> getEntries() {
        return entries;
    }
}
