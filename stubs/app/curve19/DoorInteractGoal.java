// Stand-in for the host engine's goal base of a mob that deals with a door on its path: it finds the door (a block whose state can stand open) near the mob among the nodes of its path, opens or shuts it, and goes on until the mob has walked past it.
package app.curve19;

import aac.spectrum.BlockState;
import app.curve10.BaseCurveFitter;
import app.path.World;
import app.pathing.BlockPos;
import app.render.Point2;
import app.render3.MoveResult;
import sampling.StateProperties;

public abstract class DoorInteractGoal extends BaseCurveFitter {

    /** The mob that goes through the door. */
    protected World world;

    /** The mob, under the name some goals read it by. */
    protected World game;

    /** Where the door stands, once one was found. */
    protected BlockPos pos;

    private boolean passed;

    /** The way from the mob to the door when the goal started. */
    private double startX, startZ;

    protected DoorInteractGoal(World world) {
        this.world = world;
        this.game = world;
    }

    /** Starts when a node of the mob's path within 1.5 blocks of the mob holds a door. */
    @Override
    public boolean computeActive() {
        MoveResult path = world.getNavigation().getPath();
        if (path == null || path.isDone()) {
            return false;
        }
        for (int i = 0; i < path.getNodeCount(); i++) {
            Point2 node = path.getPoint(i);
            BlockPos at = new BlockPos(node.x, node.y, node.z);
            if (world.distanceSqr(node.x + 0.5, world.getY(), node.z + 0.5) <= 2.25
                && world.level.getBlockState(at).has(StateProperties.OPEN)) {
                pos = at;
                return true;
            }
        }
        return false;
    }

    /** Opens or shuts the door, where it is one. */
    protected void setFlag(boolean open) {
        BlockState state = world.level.getBlockState(pos);
        if (state.has(StateProperties.OPEN) && state.getValue(StateProperties.OPEN) != open) {
            world.level.setBlockState(pos, state.with(StateProperties.OPEN, open), 10);
        }
    }

    /** Whether the door stands open. */
    @Override
    public boolean isBlocked() {
        BlockState state = world.level.getBlockState(pos);
        return state.has(StateProperties.OPEN) && state.getValue(StateProperties.OPEN);
    }

    /** Goes on until the mob has walked past the door. */
    @Override
    public boolean isActive2() {
        return !passed;
    }

    @Override
    public void reset() {
        passed = false;
        startX = pos.getX() + 0.5 - world.getX();
        startZ = pos.getZ() + 0.5 - world.getZ();
    }

    /** The mob is past the door once the way to it turns against the way to it at the start. */
    @Override
    public void update3() {
        double dx = pos.getX() + 0.5 - world.getX();
        double dz = pos.getZ() + 0.5 - world.getZ();
        if (startX * dx + startZ * dz < 0.0) {
            passed = true;
        }
    }
}
