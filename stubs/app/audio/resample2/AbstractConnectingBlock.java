// Stand-in for the host engine's rail block: a block that connects to the rails beside it, straight only
// or able to turn, with the property that holds its connection.
package app.audio.resample2;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geom.TextStyle;
import app.math.ConnectionType;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search.Block;
import app2.Property;

public abstract class AbstractConnectingBlock extends Block {

    private final boolean straight;

    protected AbstractConnectingBlock(boolean straight, TextStyle settings) {
        super(settings);
        this.straight = straight;
    }

    /** Whether the block at pos in the world is a rail. */
    public static boolean isConnectable(Object world, BlockPos pos) {
        BlockState state = null;
        if (world instanceof World) {
            state = ((World) world).getBlockState(pos);
        } else if (world instanceof SpatialIndex) {
            state = ((SpatialIndex) world).toEntry(pos);
        }
        return state != null && isConnectable(state);
    }

    /** Whether the state is a rail's. */
    public static boolean isConnectable(BlockState state) {
        return state.getBlock() instanceof AbstractConnectingBlock;
    }

    /** Whether this rail runs straight only and never turns. */
    public boolean isWaterlogged() {
        return straight;
    }

    /** The property that holds how this rail connects. */
    public abstract Property<ConnectionType> getConnectionProperty();

    /** Placed where another block stood (the host's call): on to the form with the old state that rails name it by. */
    @Override
    public void onPlace(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moving) {
        neighborChanged(state, world, pos, oldState, moving);
    }

    /** A rail's placing: the rail takes the shape that joins it to the rails beside it. */
    @Override
    public void neighborChanged(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moving) {
        if (oldState.getBlock() != this) {
            updateConnection(state, world, pos, moving);
        }
    }

    /** Replaced (the host's call): a rail's form with a state is its placing, so the replaced rail is not sent there. */
    @Override
    public void onRemove(BlockState state, World world, PackedVec3i pos, BlockState newState, boolean moving) {
    }

    /** Shapes the rail at pos to the rails beside it (a signal there picks between two corners); gives its new state. */
    public BlockState updateConnection(BlockState state, World world, PackedVec3i pos, boolean moving) {
        return new app.curve6.PathBuilder(world, pos, state)
            .resolve(world.hasNeighborSignal(pos), true, state.getValue(getConnectionProperty())).getState();
    }

    /** A rail that holds its connection in {@link #SHAPE}, starting north-south. */
    public static class Rail extends AbstractConnectingBlock {

        public static final Property<ConnectionType> SHAPE = new Property<>("shape", java.util.Arrays.asList(ConnectionType.values()));

        public Rail(boolean straight, TextStyle settings) {
            super(straight, settings);
            registerDefaultState(defaultBlockState().with(SHAPE, ConnectionType.NORTH_SOUTH));
        }

        @Override
        public Property<ConnectionType> getConnectionProperty() {
            return SHAPE;
        }
    }
}
