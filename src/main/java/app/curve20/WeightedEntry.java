package app.curve20;

import app4.ConfigHolder;

/**
 * A key with a whole number to it: an entry of a weighted list (the key and its weight), and the
 * settings a structure starts from (the pool of its first piece and how many steps its pieces may
 * branch).
 */
public class WeightedEntry implements ConfigHolder {

    private final Object key;

    private final int weight;

    public WeightedEntry(Object key, int weight) {
        this.key = key;
        this.weight = weight;
    }

    public Object getKey() {
        return key;
    }

    public int getWeight() {
        return weight;
    }
}
