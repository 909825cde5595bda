package app.render3;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class PathPainter {

    public final BaseMenu<?, ?, ?, ?> owner;

    public PathPainter(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
