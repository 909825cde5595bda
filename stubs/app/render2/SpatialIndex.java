// Stand-in for the host engine's block getter: the read-only view of blocks, their entities and fluids by position.
package app.render2;

import java.util.stream.Stream;

import aac.spectrum.BlockState;
import app.curve3.BlockEntityBase;
import app.geom.BoundingBox;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.Bounds;

public interface SpatialIndex extends app4.CurveSegment {

    /** The block entity at the position, or null where the block has none. */
    BlockEntityBase nearest(BlockPos pos);

    /** The block state at the position. */
    BlockState toEntry(BlockPos pos);

    /** The fluid state at the position. */
    Bounds boundsOf(BlockPos pos);

    /** The brightest light a block gives. */
    default int getMaxEntries() {
        return 15;
    }

    default int getMaxLight() {
        return getMaxEntries();
    }

    default BlockEntityBase nearest(PackedVec3i pos) {
        return nearest(asBlockPos(pos));
    }

    default BlockState toEntry(PackedVec3i pos) {
        return toEntry(asBlockPos(pos));
    }

    default Bounds boundsOf(PackedVec3i pos) {
        return boundsOf(asBlockPos(pos));
    }

    default BlockState getBlockState(PackedVec3i pos) {
        return toEntry(pos);
    }

    default BlockState getState(PackedVec3i pos) {
        return toEntry(pos);
    }

    /** The block states of every block position the box covers. */
    default Stream<BlockState> wrapAll(BoundingBox box) {
        return BlockPos.streamBoxOf(box).map(this::toEntry);
    }

    private static BlockPos asBlockPos(PackedVec3i pos) {
        return pos instanceof BlockPos ? (BlockPos) pos : new BlockPos(pos.getX(), pos.getY(), pos.getZ());
    }
}
