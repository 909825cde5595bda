package app.curve2;

import ai.patrol.Entry;

/**
 * Turns what an inventory holds into the entries of a load batch.
 */
public final class Sample {

    private Sample() {
    }

    public static Entry toEntry(Object item) {
        return new Entry(item);
    }
}
