// Stand-in for the host engine's directional placement context: a block placed at a position, facing one way, by no player (as a dispenser places it).
package app.geometry2;

import java.util.Arrays;
import java.util.Comparator;

import ai.patrol.ItemStack;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app2.Direction;
import app3.Actor;

public class PathSegment extends Actor {

    private final Direction facing;

    public PathSegment(World world, PackedVec3i pos, Direction facing, ItemStack stack, Direction side) {
        super(world, null, null, stack, new PageLayout(new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D), side, pos, false));
        this.position = pos;
        this.facing = facing;
    }

    /** The six faces from the way the placement faces to the opposite way (a placer's look, as a dispenser looks along its facing). */
    @Override
    public Direction[] getDirections() {
        Direction[] ordered = Direction.all().toArray(new Direction[0]);
        Arrays.sort(ordered, Comparator.comparingInt(
            d -> -(d.getStepX() * facing.getStepX() + d.getStepY() * facing.getStepY() + d.getStepZ() * facing.getStepZ())));
        return ordered;
    }

    /** The way the placement faces: the dispenser's facing, north where it faces up or down. */
    @Override
    public Direction getHorizontalDirection() {
        return facing == Direction.UP || facing == Direction.DOWN ? Direction.NORTH : facing;
    }
}
