package app.curve20;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class CurveRegistry {

    public final BaseMenu<?, ?, ?, ?> owner;

    public CurveRegistry(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
