package app.curve11;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class SplineBuilder {

    public final BaseMenu<?, ?, ?, ?> owner;

    public SplineBuilder(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
