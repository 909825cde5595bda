// Stand-in for the host engine's connecting block: a block that joins the blocks beside it (a chest that
// pairs, a fire that spreads onto what it touches), with the static helpers the code places it through.
package app.curve9;

import aac.spectrum.BlockState;
import app.block.world.state.Connection;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.render2.SpatialIndex;
import app.search.Block;
import app2.Direction;
import app8.Collection2;

public class ConnectingBlock extends Block {

    /** The way the block faces. */
    public static final Collection2<Direction> facing = Collection2.create("facing", Direction.class);

    /** A facing that may take any direction. */
    public static final curve.style.Style2 ANY = new curve.style.Style2("any", java.util.List.of(Direction.values()));

    /** How the block joins the one beside it. */
    public static final Collection2<Connection> CONNECTED = Collection2.create("connected", Connection.class);

    /** Whether a chest stands alone or is the left or right half of a double chest. */
    public static final Collection2<app.curve8.Visibility2> visibilityProperty =
        Collection2.create("type", app.curve8.Visibility2.class);

    public ConnectingBlock(TextStyle settings) {
        super(settings);
    }

    /** Whether the block may be placed at pos: only where there is air. */
    public static boolean canPlaceAt(Object world, BlockPos pos) {
        BlockState state = stateAt(world, pos);
        return state != null && state.isAir();
    }

    /** The state to place at pos: the default state of fire. */
    public static BlockState resolveConnection(Object world, BlockPos pos) {
        return Blocks.FIRE.defaultBlockState();
    }

    public static BlockState getPlacementState(Object world, BlockPos pos) {
        return resolveConnection(world, pos);
    }

    /**
     * How far the lid of a chest is open: the wider of the two halves' lids for a double chest, the
     * chest's own for one alone, and the given block entity's where the combiner is handed none.
     */
    public static <S extends app.codec2.BlockEntityMarker> app.geometry.RenderTypes<S, it.unimi.dsi.fastutil.floats.Float2FloatFunction>
            progressOf(app.codec2.BlockEntityMarker lid) {
        return new app.geometry.RenderTypes<S, it.unimi.dsi.fastutil.floats.Float2FloatFunction>() {
            @Override
            public it.unimi.dsi.fastutil.floats.Float2FloatFunction combine(S first, S second) {
                return partial -> Math.max(first.getProgress(partial), second.getProgress(partial));
            }

            @Override
            public it.unimi.dsi.fastutil.floats.Float2FloatFunction identity(S single) {
                return single::getProgress;
            }

            @Override
            public it.unimi.dsi.fastutil.floats.Float2FloatFunction identityFunction() {
                return lid::getProgress;
            }
        };
    }

    private static BlockState stateAt(Object world, BlockPos pos) {
        if (world instanceof SpatialIndex) {
            return ((SpatialIndex) world).toEntry(pos);
        }
        if (world instanceof World) {
            return ((World) world).getBlockState(pos);
        }
        return null;
    }
}
