package resolve;

import app.curve4.BaseMenu;

/**
 * The resolver part a menu binds in place for itself: it resolves requests on behalf of the menu
 * it was made for.
 */
public class Resolver {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Resolver(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
