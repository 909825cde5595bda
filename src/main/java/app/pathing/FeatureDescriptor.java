package app.pathing;

/**
 * One room type that a generated layout may pick: the room class, its weight in the weighted pick,
 * how many rooms of it a layout may hold ({@code limit}; 0 for no limit), how many it holds so far
 * ({@code used}), and whether it may be picked twice in a row.
 */
public class FeatureDescriptor {

    /** The room class that the generator builds for this descriptor. */
    public final Class<?> type;

    /** The weight of this type in the weighted pick. */
    public final int weight;

    /** The most rooms of this type a layout may hold; 0 for no limit. */
    public int limit;

    /** The rooms of this type placed so far. */
    public int used;

    /** Whether this type may be picked right after itself. */
    public final boolean allowsOverlap;

    public FeatureDescriptor(Class<?> type, int weight, int limit) {
        this(type, weight, limit, false);
    }

    public FeatureDescriptor(Class<?> type, int weight, int limit, boolean allowsOverlap) {
        this.type = type;
        this.weight = weight;
        this.limit = limit;
        this.allowsOverlap = allowsOverlap;
    }

    /** Whether this type has reached its limit: never for a type without one. */
    public boolean isExhausted() {
        return limit > 0 && used >= limit;
    }

    /**
     * Whether a room of this type may be placed at this depth of the layout: a descriptor carries
     * no depth bound of its own, so it fits at any depth while it has room left.
     */
    public boolean fitsAt(int depth) {
        return !isExhausted();
    }
}
