package app7.Segments.PaintSupport;

import java.util.function.Function;

import app.curve4.BaseMenu;

/**
 * A handler of a set of stages that answers a message by a lookup (app.audio.resample.SymbolCodec
 * looks up its entry table); bind registers it for a kind.
 */
public class ShortcutHandler {

    public final BaseMenu<?, ?, ?, ?> owner;

    private final Function<Object, ?> lookup;

    public ShortcutHandler(BaseMenu<?, ?, ?, ?> owner, Function<Object, ?> lookup) {
        this.owner = owner;
        this.lookup = lookup;
    }

    /** Registers this handler with its set for the kind. */
    public void bind(Object kind) {
        owner.register(kind, this);
    }

    /** What the lookup gives for the key. */
    public Object handle(Object key) {
        return lookup.apply(key);
    }
}
