package app.render4;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class PathStroker {

    public final BaseMenu<?, ?, ?, ?> owner;

    public PathStroker(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
