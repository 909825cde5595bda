package install;

import app.curve4.BaseMenu;

/**
 * The stage that installs a set's handlers; {@link #install} registers one on a set.
 */
public class Installer {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Installer(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** Registers an installing stage on the set. */
    public static void install(BaseMenu<?, ?, ?, ?> owner) {
        owner.register(Installer.class, new Installer(owner));
    }
}
