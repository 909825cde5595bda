// Stand-in for the host engine's item use on a block: who used which stack with which hand, on which block and face of which world.
package app.audio.resample;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import app6.RenderContext;

public class FitContext {

    private final World world;
    private final AbstractCurveFiller player;
    private final ActionResult hand;
    private final ItemStack stack;
    private final PackedVec3i pos;
    private final Direction side;

    public FitContext(World world, AbstractCurveFiller player, ActionResult hand, ItemStack stack,
            PackedVec3i pos, Direction side) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.pos = pos;
        this.side = side;
    }

    /** The world of the use as level code sees it. */
    public RenderContext renderContext() {
        return world;
    }

    public World getWorld() {
        return world;
    }

    public World getLevel() {
        return getWorld();
    }

    /** The player who used the item; null when something other than a player did. */
    public AbstractCurveFiller getPlayer() {
        return player;
    }

    public AbstractCurveFiller player() {
        return player;
    }

    public ActionResult getHand() {
        return hand;
    }

    /** The hand, as passed on when the used stack breaks. */
    public ActionResult packet() {
        return hand;
    }

    public ItemStack getItem() {
        return stack;
    }

    public ItemStack itemStack() {
        return stack;
    }

    /** The block that was used on. */
    public PackedVec3i getPos() {
        return pos;
    }

    public PackedVec3i origin() {
        return pos;
    }

    public PackedVec3i getBlockPos() {
        return pos;
    }

    public Direction direction() {
        return side;
    }
}
