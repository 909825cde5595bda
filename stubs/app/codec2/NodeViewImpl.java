// Stand-in for the host engine's tipped arrow: an arrow that carries the item it was made from and the effects it gives on a hit.
package app.codec2;

import java.util.ArrayList;
import java.util.List;

import ai.patrol.ItemStack;
import app.audio.resample.Entity3;
import app.curve20.World;
import app.curve6.ActionResult;
import app.curve9.AbstractArrow;

public class NodeViewImpl extends AbstractArrow {

    private ItemStack item = ItemStack.EMPTY;

    private final List<ActionResult> effects = new ArrayList<>();

    /** An arrow shot by the shooter into the world: it starts at the shooter, just below its eyes. */
    public NodeViewImpl(World world, Entity3 shooter) {
        setWorld(world);
        setOwner(shooter);
        setPosition(shooter.getX(), shooter.getHeadY() - 0.1D, shooter.getZ());
    }

    /** The item the arrow was made from. */
    public void setItem(ItemStack item) {
        this.item = item.copy();
    }

    public ItemStack getItem() {
        return item;
    }

    /** Takes on the item the arrow was shot with. */
    public void attach(ItemStack stack) {
        setItem(stack);
    }

    /** An effect the arrow gives to what it hits. */
    public void addResult(ActionResult effect) {
        effects.add(effect);
    }

    public List<ActionResult> getResults() {
        return effects;
    }
}
