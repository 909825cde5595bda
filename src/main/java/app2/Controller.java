package app2;

/**
 * The controller of a view in the desktop panels: the listeners on the panel's controls switch it on
 * and off.
 */
public class Controller {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int updates;

    /** Refreshes the view from its document: the refreshes are counted. */
    public void update() {
        updates++;
    }

    public int getUpdates() {
        return updates;
    }
}
