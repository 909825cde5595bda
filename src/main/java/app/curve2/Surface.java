package app.curve2;

import app.curve4.BaseMenu;

/**
 * The source of a set's drawing surface, which a set binds to its SURFACE key and painters draw on.
 */
public class Surface {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Surface(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** The set of stages this stage belongs to. */
    public BaseMenu<?, ?, ?, ?> getOwner() {
        return owner;
    }
}
