// Stand-in for the host engine's player inventory: the player's main slots, armour and off hand, the
// selected hot bar slot and the stack held on the mouse.
package app.curve17;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ai.patrol.ItemStack;
import app.render2.AbstractCurveFiller;

public class ComponentFont implements app.render.UnitComponent {

    /** The player whose inventory this is, under the names callers give it. */
    public final AbstractCurveFiller player;
    public final AbstractCurveFiller owner;
    public final AbstractCurveFiller world;
    public final AbstractCurveFiller style;
    public final AbstractCurveFiller listener;

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public final List<ItemStack> offHand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));

    public int currentItem;

    private ItemStack carried = ItemStack.EMPTY;

    public ComponentFont(AbstractCurveFiller player) {
        this.player = player;
        this.owner = player;
        this.world = player;
        this.style = player;
        this.listener = player;
    }

    /** The stack held on the mouse while a container screen is open. */
    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    /** The name the inventory shows under in a screen. */
    public app.text.ITextComponent getTitle() {
        return new app.text.StringTextComponent("Inventory");
    }
}
