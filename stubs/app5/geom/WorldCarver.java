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
import app.curve10.MutableBlockPos;
import app.search2.Bounds;
import app4.Axis;
import org.apache.commons.lang3.mutable.MutableBoolean;
import sampling.CarverConfig2;

/**
 * A carver starts in a chunk with the probability of its configuration and carves the chunks up
 * to range chunks away. The plain carver carves nothing; the carvers that extend it cut their own
 * shapes, replacing only the blocks they allow.
 */
public abstract class WorldCarver<C extends CarverConfig> {

    public static final WorldCarver<CarverConfig> CAVE = new WorldCarver<CarverConfig>(null, 256) {
    };

    public static final WorldCarver<CarverConfig> NETHER_CAVE = new WorldCarver<CarverConfig>(null, 128) {
    };

    /** The water that carvers below the sea fill in. */
    protected static final Bounds WATER = Axis.WATER.defaultBounds();

    /** How many chunks from its start chunk a carver reaches: a tunnel runs up to (range * 2 - 1) * 16 steps. */
    protected final int range = 8;
    /** The height of the world the carver cuts: it carves below it. */
    protected final int height;
    /** The blocks the carver may cut through: the ground's own, unless a carver sets its own. */
    protected Set<Block> replaceableBlocks = Set.of(Blocks.STONE, Blocks.GRANITE, Blocks.DIORITE, Blocks.ANDESITE,
        Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.GRASS_BLOCK, Blocks.TERRACOTTA, Blocks.SANDSTONE,
        Blocks.RED_SANDSTONE, Blocks.MYCELIUM, Blocks.SNOW, Blocks.PACKED_ICE);

    public WorldCarver(Codec<C> codec, int height) {
        this.height = height;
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

    /** Whether the carver starts in the chunk, for a configuration of the carver base's type. */
    @SuppressWarnings("unchecked")
    public boolean shouldCarve(Random random, int chunkX, int chunkZ, CarverConfig2 config) {
        return shouldCarve(random, chunkX, chunkZ, (C) config);
    }

    public boolean place(Random random, int chunkX, int chunkZ, C config) {
        return shouldCarve(random, chunkX, chunkZ, config);
    }

    /** Whether the carver starts in the chunk, for a configuration of the carver base's type. */
    @SuppressWarnings("unchecked")
    public boolean place(Random random, int chunkX, int chunkZ, CarverConfig2 config) {
        return place(random, chunkX, chunkZ, (C) config);
    }

    /** The host's carve of a chunk: goes on to placeChain, then carveChunk, each form once. */
    public boolean carve(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, CarverConfig2 config) {
        return placeChain(chunk, biomes, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, mask, config);
    }

    /** Carves the chunk, for a configuration of the carver base's type. */
    @SuppressWarnings("unchecked")
    public boolean placeChain(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, CarverConfig2 config) {
        return placeChain(chunk, biomes, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, mask, (C) config);
    }

    /**
     * Carves the chunk from the carver's start chunk, marking the carved columns in the mask; the
     * plain carver carves nothing.
     */
    public boolean carveChunk(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, C config) {
        return false;
    }

    /** Carves the chunk, for a configuration of the carver base's type. */
    @SuppressWarnings("unchecked")
    public boolean carveChunk(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, CarverConfig2 config) {
        return carveChunk(chunk, biomes, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, mask, (C) config);
    }

    public boolean placeChain(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, Random random, int seaLevel,
            int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet mask, C config) {
        return carveChunk(chunk, biomes, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, mask, config);
    }

    /**
     * Carves the ellipsoid around (x, y, z), with the horizontal and vertical radius, out of the
     * chunk (chunkX, chunkZ): unless {@link #canCarve} finds water in the box around it, each
     * block inside it is handed to {@link #carve}. Returns whether anything was carved.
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
        int maxY = Math.min((int) Math.floor(y + verticalRadius), height - 1);
        int minZ = Math.max((int) Math.floor(z - horizontalRadius) - baseZ, 0);
        int maxZ = Math.min((int) Math.floor(z + horizontalRadius) - baseZ, 15);
        if (canCarve(chunk, chunkX, chunkZ, minX, maxX, minY, maxY, minZ, maxZ)) {
            return false;
        }
        Random random = new Random(seed);
        MutableBlockPos pos = new MutableBlockPos(), downPos = new MutableBlockPos(), upPos = new MutableBlockPos();
        MutableBoolean surfaceReached = new MutableBoolean();
        boolean carved = false;
        for (int lx = minX; lx <= maxX; lx++) {
            double dx = (lx + baseX + 0.5 - x) / horizontalRadius;
            for (int lz = minZ; lz <= maxZ; lz++) {
                double dz = (lz + baseZ + 0.5 - z) / horizontalRadius;
                for (int by = maxY; by >= minY; by--) {
                    double dy = (by + 0.5 - y) / verticalRadius;
                    if (!isInCarvedRange(dx, dy, dz, by)) {
                        carved |= carve(chunk, biomes, mask, random, pos, downPos, upPos, seaLevel, chunkX, chunkZ,
                            baseX + lx, baseZ + lz, lx, by, lz, surfaceReached);
                    }
                }
            }
        }
        return carved;
    }

    /** Whether the box (local x, y and z bounds) of the chunk holds water, which the carver leaves alone. */
    public boolean canCarve(ChunkAccess chunk, int chunkX, int chunkZ, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        for (int lx = minX; lx <= maxX; lx++) {
            for (int lz = minZ; lz <= maxZ; lz++) {
                for (int by = minY; by <= maxY; by++) {
                    if (chunk.getBlockState(new PackedVec3i(chunkX * 16 + lx, by, chunkZ * 16 + lz)).is(Blocks.WATER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Carves one block (x, y, z), at (relX, relZ) in its chunk: unless the mask marks it (bit relX |
     * relZ << 4 | y << 8), a block the carver may replace becomes cave air and is marked.
     */
    public boolean carve(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> biomes, BitSet mask, Random random,
            MutableBlockPos pos, MutableBlockPos downPos, MutableBlockPos upPos, int seaLevel, int chunkX, int chunkZ,
            int x, int z, int relX, int y, int relZ, MutableBoolean surfaceReached) {
        int bit = relX | relZ << 4 | y << 8;
        if (mask.get(bit)) {
            return false;
        }
        pos.set(x, y, z);
        if (!canReplace(chunk.getBlockState(pos))) {
            return false;
        }
        mask.set(bit);
        chunk.setBlockState(pos, Blocks.CAVE_AIR.defaultBlockState(), false);
        return true;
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

    public void buildSurface(CurveSampler sampler, CurveFlattener flattener) {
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
