// Stand-in for the host engine's player: a creature with a name, abilities and the stacks it drops.
package app.curve17;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.search2.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Player extends Creature {

    private String name = "";

    private boolean creative;

    private final List<ItemStack> dropped = new ArrayList<>();

    public Player() {
    }

    public Player(EntityType<?> type, World world) {
        super(type, world);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** Throws the stack out into the world; with {@code randomly} set it flies off in a random direction. */
    public void drop(ItemStack stack, boolean randomly) {
        if (!stack.isEmpty()) {
            dropped.add(stack);
        }
    }

    /** The stacks this player has thrown out, oldest first. */
    public List<ItemStack> getDropped() {
        return Collections.unmodifiableList(dropped);
    }

    public void update() {
        tick();
    }

    private app.curve3.ActionResult brokenHand;

    /** Tells that the item in the hand broke. */
    public void notifyBroken(app.curve3.ActionResult hand) {
        this.brokenHand = hand;
    }

    /** @return the hand whose item broke last, or null */
    public app.curve3.ActionResult getBrokenHand() {
        return brokenHand;
    }
}
