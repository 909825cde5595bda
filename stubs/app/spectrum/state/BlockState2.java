// Stand-in for the host engine's block state, under the name some blocks import: aac.spectrum.BlockState implements it, so every state is one.
package app.spectrum.state;

import aac.spectrum.BlockState;
import app.curve14.VoxelShape;
import app.pathing.BlockPos;
import app.render2.BlockGetter2;
import app2.Direction;
import app2.Direction4;
import app2.Property;

public interface BlockState2 {

    <T> T getValue(Property<T> property);

    <T> BlockState setValue(Property<T> property, T value);

    int getSignal(Object level, BlockPos pos, Direction side);

    boolean isAir();

    /** The shape that entities collide with at the position of the level. */
    VoxelShape getCollisionShape(Object level, BlockPos pos);

    /** The signal the state gives out of its face toward side: asked as the reader there asks it, the side turned. */
    default int getSignal(BlockGetter2 level, BlockPos pos, Direction4 side) {
        return getSignal(level, pos, Direction.valueOf(side.name()).getOpposite());
    }
}
