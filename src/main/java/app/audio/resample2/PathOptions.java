package app.audio.resample2;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class PathOptions {

    public final BaseMenu<?, ?, ?, ?> owner;

    public PathOptions(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
