package ShapeCoords.board;

import app.curve4.BaseMenu;

/**
 * A component of a set of stages (app.audio.resample.SymbolCodec registers it), made with the set it
 * belongs to; nothing in the tree shows more of it.
 */
public class BoardLayer {

    public final BaseMenu<?, ?, ?, ?> owner;

    public BoardLayer(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
