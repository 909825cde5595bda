package painter;

import app.curve4.BaseMenu;

/**
 * The painter stage of a set of stages, which a set registers under its PAINTER kind.
 */
public class Painter {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Painter(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** The set of stages this stage belongs to. */
    public BaseMenu<?, ?, ?, ?> getOwner() {
        return owner;
    }
}
