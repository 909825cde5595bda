package app.audio.resample;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class RouteTable {

    public final BaseMenu<?, ?, ?, ?> owner;

    public RouteTable(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
