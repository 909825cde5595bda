// Stand-in for the host engine's menu type: makes the menu of its kind for a window id and the player's inventory.
package app2;

import app.curve17.ComponentFont;
import app.pathing.Container;

public class ContainerType<T extends Container> {

    /** Makes a menu for the window id and the player's inventory. */
    public interface Factory<T extends Container> {

        T create(int windowId, ComponentFont inventory);
    }

    /** The generic menu of three rows of nine slots. */
    public static final Container.Type GENERIC_9X3 = new Container.Type("generic_9x3");

    private final Factory<T> factory;

    public ContainerType(Factory<T> factory) {
        this.factory = factory;
    }

    /** A new menu of this type. */
    public T get(int windowId, ComponentFont inventory) {
        return factory.create(windowId, inventory);
    }
}
