package app5.Curves;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class CurveStyle {

    public final BaseMenu<?, ?, ?, ?> owner;

    public CurveStyle(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
