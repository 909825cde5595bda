package app.codec2;

import java.util.HashMap;
import java.util.Map;

import app.curve16.FlatItem;
import app.curve4.BaseMenu;

/**
 * The stage that rewrites items between the two sides of a set of stages: an item's id goes
 * through the id map, and an id the map does not hold stays as it is.
 */
public class LayoutHelper {

    /** Item ids of one side mapped to the ids of the other. */
    private static final Map<Integer, Integer> IDS = new HashMap<>();

    private final BaseMenu<?, ?, ?, ?> owner;

    public LayoutHelper(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** Maps the item id from to the id to. */
    public static void map(int from, int to) {
        IDS.put(from, to);
    }

    /** Rewrites the item's id through the id map; a null item is left alone. */
    public static void applyScaled(FlatItem item) {
        if (item != null) {
            item.setLength(IDS.getOrDefault(item.getLength(), item.getLength()));
        }
    }

    /** Registers the item stage on the set. */
    public static void account(BaseMenu<?, ?, ?, ?> owner) {
        owner.register(LayoutHelper.class, new LayoutHelper(owner));
    }
}
