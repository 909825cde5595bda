package toolbar;

import app.curve4.BaseMenu;

/**
 * The toolbar stage of a set of stages; {@link #install} registers one on a set.
 */
public class Toolbar {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Toolbar(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** Registers a toolbar stage on the set. */
    public static void install(BaseMenu<?, ?, ?, ?> owner) {
        owner.register(Toolbar.class, new Toolbar(owner));
    }
}
