package app.curve13;

import app.curve4.BaseMenu;

/**
 * The source of a set's session settings, which a set binds to its SESSION_CONFIG key.
 */
public class SessionConfig {

    private final BaseMenu<?, ?, ?, ?> owner;

    public SessionConfig(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }
}
