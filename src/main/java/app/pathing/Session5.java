package app.pathing;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class Session5 {

    public final BaseMenu<?, ?, ?, ?> owner;

    public Session5(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
