// Stand-in for the host engine's world carver: cuts caves and canyons through the chunks within its range, with the named carvers.
package app5.geom;

import java.util.BitSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import aac.spectrum.BlockState;
import aac.spectrum.CarverConfig;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import app4.BaseFeature;
import app6.ChunkAccess;

/**
 * A carver starts in a chunk with the probability of its configuration and carves the chunks up
 * to range chunks away. The plain carver carves nothing; the carvers that extend it cut their own
 * shapes, replacing only the blocks they allow.
 */
public abstract class WorldCarver<C extends CarverConfig> {

    public static final WorldCarver<CarverConfig> CAVE = new WorldCarver<CarverConfig>(null, 8) {
    };

    public static final WorldCarver<CarverConfig> NETHER_CAVE = new WorldCarver<CarverConfig>(null, 8) {
    };

    private final Codec<C> codec;
    protected final int range;
    /** The blocks the carver may cut through; each carver sets its own. */
    protected Set<Block> replaceableBlocks = Set.of();

    public WorldCarver(Codec<C> codec, int range) {
        this.codec = codec;
        this.range = range;
    }

    public Codec<C> getCodec() {
        return codec;
    }

    /** How many chunks away from its start chunk the carver reaches. */
    public int getRange() {
        return range;
    }

    public int getMaxHeight() {
        return range;
    }

    public int getRangeScale() {
        return range;
    }

    public boolean canReplace(BlockState state) {
        return replaceableBlocks.contains(state.getBlock());
    }

    /** This carver with one configuration. */
    public Configured<C> configured(C config) {
        return new Configured<>(this, config);
    }

    /** Whether the carver starts in the chunk: with the probability of its configuration. */
    public boolean shouldCarve(Random random, int chunkX, int chunkZ, C config) {
        return random.nextFloat() <= config.probability;
    }

    public boolean place(Random random, int chunkX, int chunkZ, C config) {
        return shouldCarve(random, chunkX, chunkZ, config);
    }

    /**
     * Carves the chunk from the carver's start chunk, marking the carved columns in the mask; the
     * plain carver carves nothing.
     */
    public boolean carveChunk(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, C config) {
        return false;
    }

    public boolean placeChain(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, C config) {
        return carveChunk(chunk, biomes, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, mask, config);
    }

    /**
     * Carves the ellipsoid around (x, y, z), with the horizontal and vertical radius, out of the
     * chunk (chunkX, chunkZ): every block inside it that the carver may replace becomes cave air,
     * and its column and height are marked in the mask (bit localX | localZ << 4 | y << 8).
     * Blocks already marked are left. Returns whether anything was carved.
     */
    public boolean carveSegment(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, long seed, int seaLevel,
            int chunkX, int chunkZ, double x, double y, double z, double horizontalRadius, double verticalRadius, BitSet mask) {
        int baseX = chunkX * 16, baseZ = chunkZ * 16;
        if (x < baseX - 16 - horizontalRadius * 2 || z < baseZ - 16 - horizontalRadius * 2
                || x > baseX + 16 + horizontalRadius * 2 || z > baseZ + 16 + horizontalRadius * 2) {
            return false;
        }
        int minX = Math.max((int) Math.floor(x - horizontalRadius) - baseX, 0);
        int maxX = Math.min((int) Math.floor(x + horizontalRadius) - baseX, 15);
        int minY = Math.max((int) Math.floor(y - verticalRadius), 1);
        int maxY = Math.min((int) Math.floor(y + verticalRadius), 255);
        int minZ = Math.max((int) Math.floor(z - horizontalRadius) - baseZ, 0);
        int maxZ = Math.min((int) Math.floor(z + horizontalRadius) - baseZ, 15);
        boolean carved = false;
        for (int lx = minX; lx <= maxX; lx++) {
            double dx = (lx + baseX + 0.5 - x) / horizontalRadius;
            for (int lz = minZ; lz <= maxZ; lz++) {
                double dz = (lz + baseZ + 0.5 - z) / horizontalRadius;
                for (int by = maxY; by >= minY; by--) {
                    double dy = (by + 0.5 - y) / verticalRadius;
                    int bit = lx | lz << 4 | by << 8;
                    if (isInCarvedRange(dx, dy, dz, by) || mask.get(bit)) {
                        continue;
                    }
                    PackedVec3i pos = new PackedVec3i(baseX + lx, by, baseZ + lz);
                    if (canReplace(chunk.getBlockState(pos))) {
                        mask.set(bit);
                        chunk.setBlockState(pos, Blocks.CAVE_AIR.defaultBlockState(), false);
                        carved = true;
                    }
                }
            }
        }
        return carved;
    }

    /**
     * Whether a tunnel at (x, z), with steps - step steps left, can still reach the chunk
     * (chunkX, chunkZ): its distance to the chunk's centre, less the steps left, is within the
     * tunnel's width plus the chunk's half width and a margin of 2.
     */
    public boolean isInRange(int chunkX, int chunkZ, double x, double z, int step, int steps, float width) {
        double dx = x - (chunkX * 16 + 8);
        double dz = z - (chunkZ * 16 + 8);
        double left = steps - step;
        double reach = width + 2.0F + 16.0F;
        return dx * dx + dz * dz - left * left <= reach * reach;
    }

    /** Whether the point, in units of the carved radius around the centre, lies outside the carved shape. */
    public boolean isExcluded(double dx, double dy, double dz, int y) {
        return dx * dx + dy * dy + dz * dz >= 1.0;
    }

    public boolean isInCarvedRange(double dx, double dy, double dz, int y) {
        return isExcluded(dx, dy, dz, y);
    }

    /** Without a walk of its own a carver hands the whole sample table over at once. */
    public void carve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** A carver with its configuration. */
    public static final class Configured<C extends CarverConfig> {

        public final WorldCarver<C> carver;
        public final C config;

        public Configured(WorldCarver<C> carver, C config) {
            this.carver = carver;
            this.config = config;
        }
    }
}
