/*
 * Declares a block-region interface whose default methods reduce position and area queries to a
 * few abstract lookups: chunk fetching with a required status and a create flag, column heights, a
 * noise generator, a biome source, and per-block state lookups inherited from the extended
 * interfaces. Area queries first floor box bounds to integer cells, then either scan the cells or
 * check that the covering chunks are present. The deprecated loaded-chunk checks accept only Y
 * spans that overlap 0 to 255.
 */
package app.curve17;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import app.audio.resample.BiomeSource;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.curve.ItemQuery;

import app.curve4.Align;

import app.geometry.Grid;

import app.curve10.MutableBlockPos;

import app.curve11.Scorer;

import app.codec.Material;
import app.codec.NoiseGenerator;
import app2.Direction;

import app.curve14.Context;

import app.curve15.Kind;

import app4.BaseFeature;
import app4.MathHelper;
import app.render2.SpatialIndex;

import app.geom.BoundingBox;
import aac.spectrum.BlockState;

import app6.ChunkAccess;

/**
 * A view over a region of blocks indexed by integer coordinates,
 * combining chunk access, biome sampling, height queries, collision testing,
 * and noise sampling.
 */
public interface BlockView extends Scorer, ItemQuery, Grid {
    /**
     * May return null; featureAt checks for that, while slice hands the result straight to its own
     * caller.
     */
    @Nullable
    ChunkAccess getChunk(int chunkX, int chunkZ, Align align, boolean create);

    @Deprecated
    boolean hasChunk(int chunkX, int chunkZ);

    int heightOf(Kind Kind, int x, int z);

    int getMinY();

    NoiseGenerator noiseGenerator();

    default BaseFeature sampleNoise(BlockPos pos) {
        return this.noiseGenerator().sample(pos);
    }

    /**
     * Streams states through wrapAll only when every chunk column under the floored bounds is
     * present; otherwise it returns an empty stream without loading anything. A box entirely below
     * y 0 or at or above y 256 also yields an empty stream.
     */
    default Stream<BlockState> blockStates(BoundingBox area) {
        int minX = MathHelper.floor(area.minX);
        int maxX = MathHelper.floor(area.maxX);
        int minY = MathHelper.floor(area.minY);
        int maxY = MathHelper.floor(area.maxY);
        return areChunksLoaded(
                minX,
                minY,
                MathHelper.floor(area.minZ),
                maxX,
                maxY,
                MathHelper.floor(area.maxZ)
        )
                ? wrapAll(area)
                : Stream.empty();
    }

    @Override
    default int rank(BlockPos pos, Context ctx) {
        // Samples noise at the position and lets the context turn that feature plus the horizontal
        // x and z into the rank.
        return ctx.lookup(this.sampleNoise(pos), pos.getX(), pos.getZ());
    }

    @Override
    default BaseFeature featureAt(int x, int y, int z) {
        // Fetches without creating a chunk and reads from its upgrade data only when both the
        // chunk and its upgrade data exist; otherwise fallbackFeature gets the same coordinates.
        ChunkAccess chunk = this.getChunk(x >> 2, z >> 2, Align.NONE, false);
        return chunk == null || chunk.getUpgradeData() == null
                ? this.fallbackFeature(x, y, z)
                : chunk.getUpgradeData().featureAt(x, y, z);
    }

    BaseFeature fallbackFeature(int x, int y, int z);

    boolean isLoading();

    @Deprecated
    int getMaxY();

    BiomeSource biomeSource();

    /**
     * Keeps x and z and replaces y with the column height for the given kind.
     */
    default BlockPos heightOf(Kind type, BlockPos pos) {
        return new BlockPos(pos.getX(), this.heightOf(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default boolean isAirAt(BlockPos pos) {
        return this.toEntry(pos).isAir();
    }

    /**
     * A position at or above getMaxY depends only on isBelowLimit. Otherwise the cell at getMaxY
     * must pass isBelowLimit, then cells are walked downward, stopping above pos, so pos itself is
     * never tested. For example, with y 60 and a max of 256, it checks 256 and then cells 255 down
     * to 61.
     */
    default boolean canReach(BlockPos pos) {
        if (pos.getY() >= this.getMaxY()) {
            return this.isBelowLimit(pos);
        } else {
            BlockPos above = new BlockPos(pos.getX(), this.getMaxY(), pos.getZ());
            if (!this.isBelowLimit(above)) {
                return false;
            } else {
                for (above = above.down(); above.getY() > pos.getY(); above = above.down()) {
                    BlockState state = this.toEntry(above);
                    // A cell that blocks light and whose material is not liquid makes the position
                    // unreachable.
                    if (state.lightOpacity(this, above) > 0 && !state.getMaterial().isLiquid()) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Deprecated
    default float biomeValueAt(BlockPos pos) {
        return this.biomeSource().getBiomeValue(this.scoreAt(pos));
    }

    default int signalAt(BlockPos pos, Direction facing) {
        return this.toEntry(pos).getSignal(this, pos, facing);
    }

    /**
     * The arithmetic shift floors toward negative infinity, so x -1 maps to chunk -1 and x 17 to
     * chunk 1.
     */
    default ChunkAccess getChunk(BlockPos pos) {
        return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /**
     * Requests FULL status and allows creation, so this overload does not return null from a
     * missing chunk.
     */
    default ChunkAccess getChunk(int chunkX, int chunkZ) {
        return this.getChunk(chunkX, chunkZ, Align.FULL, true);
    }

    default ChunkAccess getChunk(int chunkX, int chunkZ, Align requiredStatus) {
        return this.getChunk(chunkX, chunkZ, requiredStatus, true);
    }

    @Nullable
    @Override
    default SpatialIndex slice(int chunkX, int chunkZ) {
        // Uses EMPTY status with creation off, so an absent chunk yields null.
        return this.getChunk(chunkX, chunkZ, Align.EMPTY, false);
    }

    default boolean isLiquid(BlockPos pos) {
        return this.boundsOf(pos).isMaterial(Material.LIQUID);
    }

    /**
     * Min bounds are floored and max bounds ceiled, and each loop is half-open. A box from x 0.5
     * to 1.5 tests cells 0 and 1, while one from 0 to 1 tests only cell 0. Any non-empty collision
     * shape in a touched cell counts, even one that does not overlap the box.
     */
    default boolean collides(BoundingBox box) {
        int minX = MathHelper.floor(box.minX);
        int maxX = MathHelper.ceil(box.maxX);
        int minY = MathHelper.floor(box.minY);
        int maxY = MathHelper.ceil(box.maxY);
        int minZ = MathHelper.floor(box.minZ);
        int maxZ = MathHelper.ceil(box.maxZ);

        MutableBlockPos pos = new MutableBlockPos();
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    BlockState blockstate = this.toEntry(pos.set(x, y, z));
                    if (!blockstate.getCollisionShape().isEmpty()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    default int scoreAt(BlockPos pos) {
        return this.scoreAt(pos, this.getMinY());
    }

    /**
     * In-range positions are packed and scored against the given minimum Y; the single-argument
     * overload supplies getMinY.
     */
    default int scoreAt(BlockPos pos, int minY) {
        // Positions outside the +/-30,000,000 horizontal range always score 15.
        return pos.getX() >= -30000000
                && pos.getZ() >= -30000000
                && pos.getX() < 30000000
                && pos.getZ() < 30000000
                ? this.scoreWithOffset(new PackedVec3i(pos), minY)
                : 15;
    }

    @Deprecated
    default boolean hasChunkAt(BlockPos pos) {
        return this.hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Deprecated
    default boolean areChunksLoaded(BlockPos from, BlockPos to) {
        return this.areChunksLoaded(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
    }

    /**
     * Converts X and Z to chunk coordinates and requires hasChunk for every chunk in the inclusive
     * rectangle. For example, x 0 to 31 and z 0 to 15 check chunks (0,0) and (1,0).
     */
    @Deprecated
    default boolean areChunksLoaded(int fromX, int fromY, int fromZ, int toX, int toY, int toZ) {
        if (toY >= 0 && fromY < 256) {
            fromX >>= 4;
            fromZ >>= 4;
            toX >>= 4;
            toZ >>= 4;

            for (int i = fromX; i <= toX; i++) {
                for (int j = fromZ; j <= toZ; j++) {
                    if (!this.hasChunk(i, j)) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
