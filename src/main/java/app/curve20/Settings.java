package app.curve20;

/**
 * The client's own settings.
 */
public class Settings {

    private final boolean enabled;

    public Settings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
