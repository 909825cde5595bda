package app.curve;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.curve16.FlatItem;
import app.curve19.Keys;
import sampling.Session8;

/**
 * An item effect: the item a connection holds for it, and the item ids that carry an effect. A
 * connection's effect is its {@code Effect} service, so {@link #findItem} reads the item from the
 * connection's services; {@link #matches} tells whether an item id was registered as one that
 * carries an effect.
 */
public class Effect {

    /** The key under which stages link the effect's output. */
    public static final Keys<Object> OUTPUT = Keys.OUT;

    private static final Set<Integer> ITEM_IDS = ConcurrentHashMap.newKeySet();

    private FlatItem item;

    public Effect() {
    }

    public Effect(FlatItem item) {
        this.item = item;
    }

    public FlatItem getItem() {
        return item;
    }

    public void setItem(FlatItem item) {
        this.item = item;
    }

    /** Registers an item id as one that carries an effect. */
    public static void register(int itemId) {
        ITEM_IDS.add(itemId);
    }

    /** Whether the item id was registered as one that carries an effect. */
    public static boolean matches(int itemId) {
        return ITEM_IDS.contains(itemId);
    }

    /** The item of the connection's effect, or null when the connection has no effect. */
    public static FlatItem findItem(Session8.Services container) {
        Effect effect = container == null ? null : container.get(Effect.class);
        return effect == null ? null : effect.getItem();
    }

    /**
     * The item that the root stands for: the item itself, an effect's item, or the item of the
     * effect of a connection or of a session's connection; null for anything else.
     */
    public static FlatItem flatten(Object root) {
        if (root instanceof FlatItem) {
            return (FlatItem) root;
        }
        if (root instanceof Effect) {
            return ((Effect) root).getItem();
        }
        if (root instanceof Session8.Services) {
            return findItem((Session8.Services) root);
        }
        if (root instanceof Session8) {
            return findItem(((Session8) root).getContainer());
        }
        return null;
    }
}
