// Stand-in for the host engine's simple menu provider: a title and what makes the menu for a window id, the player's inventory and the player.
package app.curve20;

import app.curve17.Player;
import app.text.ITextComponent;

public class DrawCallback {

    /** Makes the menu for the window id, the inventory and the player who opens it. */
    @FunctionalInterface
    public interface MenuFactory {
        Object create(int containerId, Object inventory, Player viewer);
    }

    private final MenuFactory factory;

    public DrawCallback(MenuFactory factory, ITextComponent title) {
        this.factory = factory;
    }

    public Object createMenu(int containerId, Object inventory, Player viewer) {
        return factory.create(containerId, inventory, viewer);
    }
}
