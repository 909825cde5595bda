// Stand-in for the host engine's world-generation level: the level view that features and pieces read and write while a chunk is generated.
package app2;

import aac.spectrum.BlockState;
import app.curve15.Kind;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.Bounds;
import app6.RenderContext;

/**
 * Everything a feature reads and writes goes through the render context it extends; the methods
 * here are the same questions under the names the features ask them.
 */
public interface WorldGenLevel extends RenderContext {

    /** The height the world's blocks span. */
    int getHeight();

    /** Lowest height blocks can be built at: the level's lowest height. */
    default int getMinBuildHeight() {
        return getMinY();
    }

    /** Height above the highest block that can be built: the level's height limit. */
    default int getMaxBuildHeight() {
        return getMaxY();
    }

    /** Whether the block at the position is empty, as the features that ask it per block mean. */
    default boolean isInBounds(BlockPos pos) {
        return isAirAt(pos);
    }

    default boolean isInWorld(BlockPos pos) {
        return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight();
    }

    default boolean isAir(BlockPos pos) {
        return isAirAt(pos);
    }

    default boolean isEmpty(BlockPos pos) {
        return isAirAt(pos);
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return isAirAt(pos);
    }

    default boolean isFree(BlockPos pos) {
        return isAirAt(pos);
    }

    default boolean canPlace(BlockPos pos) {
        return isAirAt(pos);
    }

    /** The state at the position. */
    default BlockState getBlockState(BlockPos pos) {
        return toEntry(pos);
    }

    /** Sets the state at the position; the flags say whom to notify. */
    default boolean setBlockState(PackedVec3i pos, BlockState state, int flags) {
        return setBlock(pos, state, flags);
    }

    /** The fluid at the position. */
    default Bounds getFluidState(BlockPos pos) {
        return boundsOf(pos);
    }

    /** The top of the column of pos by the heightmap of the kind. */
    default PackedVec3i getHeightmapPos(Kind kind, BlockPos pos) {
        return new PackedVec3i(heightOf(kind, pos));
    }

    default BlockPos findPos(Kind kind, BlockPos pos) {
        return heightOf(kind, pos);
    }

    default int getHeight(Kind kind, int x, int z) {
        return heightOf(kind, new BlockPos(x, 0, z)).getY();
    }
}
