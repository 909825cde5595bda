// Stand-in for the host engine's block placement context: who places a stack, with which hand, against which block face, in which world.
package app3;

import ai.patrol.ItemStack;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;
import aac.spectrum.BlockState;

public class Actor {

    private final World level;

    private final AbstractCurveFiller player;

    private final ItemStack stack;

    private final PageLayout hit;

    /** The position the block goes to; callers may set it. */
    public PackedVec3i position;

    /** Whether the placer stands on the ground; callers may set it. */
    public boolean onGround = true;

    public Actor(World level, AbstractCurveFiller player, ActionResult hand, ItemStack stack, PageLayout hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
        this.position = new PackedVec3i(hit.getBlockPos().offset(hit.getDirection()));
    }

    public World getLevel() {
        return level;
    }

    public World getWorld() {
        return level;
    }

    public AbstractCurveFiller getFiller() {
        return player;
    }

    public ItemStack getHeldItem() {
        return stack;
    }

    public ItemStack getHolder() {
        return stack;
    }

    public PackedVec3i getPosition() {
        return position;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** The face of the block that was clicked. */
    public Direction getFacing() {
        return hit.getDirection();
    }

    /** The point where the ray hit. */
    public Vec3 getEyePosition() {
        return hit.getLocation();
    }

    public Vec3 getClickLocation() {
        return hit.getLocation();
    }

    /** Whether the new block takes the clicked block's place rather than the place next to it. */
    public boolean replacingClickedOnBlock() {
        return position != null && position.equals(hit.getBlockPos());
    }

    /** Which way the placer looks, in degrees; 0 without a placer. */
    public float getYaw() {
        return player == null ? 0.0F : player.yaw;
    }

    /** The horizontal direction the placer looks toward. */
    public Direction getHorizontalDirection() {
        return Direction.fromYaw(getYaw());
    }

    /** The directions from the one the placer looks along most to the one it looks along least. */
    public Direction[] getDirections() {
        return Direction.orderedByNearest(player);
    }

    public Direction[] getSlots() {
        return getDirections();
    }

    /** The world, under the names the blocks read it by. */
    public World getIndex() {
        return level;
    }

    public World index() {
        return level;
    }

    public World getSpatialIndex() {
        return level;
    }

    public World getBoard() {
        return level;
    }

    public World getLocation() {
        return level;
    }

    /** The block now at the position the new one goes to. */
    public BlockState getBlock() {
        return level.getBlockState(position);
    }
}
