package app.curve15;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class StrokeEncoder {

    public final BaseMenu<?, ?, ?, ?> owner;

    public StrokeEncoder(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
