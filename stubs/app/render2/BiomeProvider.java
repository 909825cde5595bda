// Stand-in for the host engine's surface builder: lays the top layers of each column of a chunk, and the named builders and their configurations.
package app.render2;

import java.util.Random;

import com.mojang.serialization.Codec;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig;
import app.curve18.CurveSampler;
import app.curve6.CarverContext;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.BaseFeature;
import app6.ChunkAccess;

/**
 * Biomes name a surface builder together with its configuration; the constants come in those
 * pairs (DEFAULT with DEFAULT_CONFIG, KEY_A with KEY_B, SURFACE with SURFACE_CONFIG ...). The
 * plain surface builder leaves each column as the terrain noise left it; the builders that extend
 * it lay their own layers.
 */
public class BiomeProvider {

    public static final BiomeProvider DEFAULT = new BiomeProvider("default");
    public static final BiomeProvider KEY_A = new BiomeProvider("key_a");
    public static final BiomeProvider PRIMARY_KEY = new BiomeProvider("primary_key");
    public static final BiomeProvider MAIN = new BiomeProvider("main");
    public static final BiomeProvider ORIGIN_X = new BiomeProvider("origin_x");
    public static final BiomeProvider TEMPERATURE = new BiomeProvider("temperature");
    public static final BiomeProvider MIN_SIZE = new BiomeProvider("min_size");
    public static final BiomeProvider MIN = new BiomeProvider("min");
    public static final BiomeProvider PRIMARY = new BiomeProvider("primary");
    public static final BiomeProvider SOURCE_A = new BiomeProvider("source_a");
    public static final BiomeProvider SURFACE = new BiomeProvider("surface");
    public static final BiomeProvider SURFACE_KEY = new BiomeProvider("surface_key");
    public static final BiomeProvider FIRST = new BiomeProvider("first");
    public static final BiomeProvider BASE = new BiomeProvider("base");

    public static final CarverContext DEFAULT_CONFIG = new CarverContext();
    public static final CarverContext SAND = new CarverContext();
    public static final CarverContext KEY_B = new CarverContext();
    public static final CarverContext SECONDARY_KEY = new CarverContext();
    public static final CarverContext MAIN_SETTINGS = new CarverContext();
    public static final CarverContext ORIGIN_Y = new CarverContext();
    public static final CarverContext MOISTURE = new CarverContext();
    public static final CarverContext MAX_SIZE = new CarverContext();
    public static final CarverContext MAX = new CarverContext();
    public static final CarverContext SECONDARY = new CarverContext();
    public static final CarverContext SOURCE_B = new CarverContext();
    public static final CarverContext SURFACE_CONFIG = new CarverContext();
    public static final CarverContext DEPTH_KEY = new CarverContext();
    public static final CarverContext SECOND = new CarverContext();
    public static final CarverContext OVERLAY = new CarverContext();

    private final String name;
    protected long seed;

    public BiomeProvider(Codec<?> codec) {
        this.name = getClass().getSimpleName();
    }

    private BiomeProvider(String name) {
        this.name = name;
    }

    /** Seeds the builder's noise; called once per world seed before columns are built. */
    public void setSeed(long seed) {
        this.seed = seed;
    }

    /**
     * Lays the surface of the column (x, z) of the chunk, from the height down: biome, noise value
     * of the column, the default block and fluid, the sea level, the world seed and the states of
     * the configuration: on to generate, the name some builders lay it under.
     */
    public void buildSurface(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int height, double noise,
            BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, CarverContext config) {
        generate(random, chunk, biome, x, z, height, noise, defaultBlock, defaultFluid, seaLevel, seed, config);
    }

    public void carve(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int height, double noise,
            BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, CarverContext config) {
        buildSurface(random, chunk, biome, x, z, height, noise, defaultBlock, defaultFluid, seaLevel, seed, config);
    }

    /** A builder configured otherwise takes its configuration as a feature configuration; the plain one takes the surface states. */
    public void carve(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int height, double noise,
            BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, FeatureConfig config) {
        carve(random, chunk, biome, x, z, height, noise, defaultBlock, defaultFluid, seaLevel, seed, (CarverContext) config);
    }

    /** The end of the chain: the plain builder lays nothing. */
    public void generate(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int height, double noise,
            BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, CarverContext config) {
    }

    @Override
    public String toString() {
        return name;
    }

    // The sampling walk: without a walk of its own a builder hands the whole table over at once.

    public void carve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void computeSamples(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carveChunk(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
