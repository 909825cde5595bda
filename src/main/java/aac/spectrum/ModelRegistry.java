package aac.spectrum;

import app.curve14.Context2;

/**
 * What one connection keeps between messages for the stages that model its entities: the index
 * of the current model, how many there are and the limit on them.
 */
public class ModelRegistry {

    private final Context2 connection;

    private int index;

    private int count;

    private int limit = Integer.MAX_VALUE;

    public ModelRegistry(Context2 connection) {
        this.connection = connection;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    /** Sets the count, at most the limit. */
    public void setCount(int count) {
        this.count = Math.min(count, limit);
    }

    /** Sets the limit; a count above it comes down to it. */
    public void setLimit(int limit) {
        this.limit = limit;
        this.count = Math.min(count, limit);
    }
}
