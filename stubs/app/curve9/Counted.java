// Stand-in for the host engine's chunk ticket: a ticket of one kind, at a level, for a key (a chunk
// position); tickets of the same kind, level and key are equal.
package app.curve9;

import java.util.Objects;

public class Counted<T> {

    private final Object kind;

    private final int level;

    private final T key;

    public Counted(Object kind, int level, T key) {
        this.kind = kind;
        this.level = level;
        this.key = key;
    }

    /** The ticket's level. */
    public int total() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Counted)) return false;
        Counted<?> other = (Counted<?>) o;
        return level == other.level && Objects.equals(kind, other.kind) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, level, key);
    }
}
