package app.curve6;

import java.util.HashMap;
import java.util.Map;

/**
 * A kind of count that a store keeps per owner ({@link app.curve14.UuidStore}): its name, how much
 * one point of it weighs when counts are picked at random, the cap that adding stops at, and what is
 * taken off a count that is handed on to another store.
 */
public class CacheRule {

    private static final Map<String, CacheRule> BY_NAME = new HashMap<>();

    public final String name;

    public final int weight;

    public final int cap;

    public final int limit;

    public CacheRule(String name, int weight, int cap, int limit) {
        this.name = name;
        this.weight = weight;
        this.cap = cap;
        this.limit = limit;
        BY_NAME.put(name, this);
    }

    /** The rule made under the name, or null. */
    public static CacheRule byName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
