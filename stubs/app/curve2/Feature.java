// Stand-in for the host engine's world-generation feature: a named kind of thing placed in a world.
package app.curve2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.audio.resample2.Vector3;
import app.codec2.FeatureConfig;
import app.curve12.TrunkPlacerType;
import app.curve15.BoxDefinition;
import app.curve18.CurveSampler;
import app.curve20.Drawable;
import app.curve5.ChunkContext;
import app.curve7.World2;
import app.curve8.CurveSegments;
import app.geom.CurveFlattener;
import app.geometry.Blocks;
import app.math.FeatureSupplier;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.ChildChoice;
import app.search.Block;
import app.search.BlockSetter;
import app.search.Constraints;
import app2.WorldGenLevel;
import app4.BaseFeature;
import app4.ConfigHolder;
import app5.IntProvider;
import app6.RenderContext;
import app7.Bounds2;
import config.PlacementConfig;

/**
 * A feature has a name; {@link #withConfiguration} pairs it
 * with one configuration. The place methods are the hooks that the host calls to place the
 * feature; the plain feature places nothing and leaves each of them to the kinds that extend it.
 */
public abstract class Feature<C extends ConfigHolder> extends FeatureBase {

    /** Every named feature, by name. */
    public static final Map<String, Feature<?>> REGISTRY = new LinkedHashMap<>();
    public static final Feature NONE = register("none");
    public static final Feature WALK = register("walk");
    public static final Feature DEFAULT = register("default");
    public static final Feature CLUSTER = register("cluster");
    public static final Feature POOL = register("pool");
    public static final Feature MOUND = register("mound");
    public static final Feature DEPOSIT = register("deposit");
    public static final Feature PATCH = register("patch");
    public static final Feature SPRING = register("spring");
    public static final Feature ORE = register("ore");
    public static final Feature BASE = register("base");
    public static final Feature PLACE = register("place");
    public static final Feature GRASS = register("grass");
    public static final Feature LAKE = register("lake");
    public static final Feature FIXED = register("fixed");
    public static final Feature NOISY = register("noisy");
    public static final Feature SCATTER = register("scatter");
    public static final Feature LAYER = register("layer");
    public static final Feature COLUMN = register("column");
    public static final Feature TREE = register("tree");
    public static final Feature PRIMARY = register("primary");
    public static final Feature SECONDARY = register("secondary");
    public static final Feature TARGET_FEATURE = register("target_feature");
    public static final Feature builder = register("builder");

    private String name;

    /** A feature whose configuration has no codec. */
    public Feature() {
        this((Codec<C>) null);
    }

    public Feature(Codec<C> codec) {
    }

    /** A feature that places itself with one configuration unless given another. */
    public Feature(C defaultConfig) {
    }

    /** A trunk placer: its base height, its random height parts, and its placer type. */
    public Feature(int baseHeight, int heightRandA, int heightRandB, int heightRandC, int heightRandD,
            TrunkPlacerType<?> placerType) {
        placerSettings = new int[] {baseHeight, heightRandA, heightRandB, heightRandC, heightRandD};
    }

    /** The five settings of a placer, as its constructor took them. */
    private int[] placerSettings;

    /** The codec fields of a placer's five settings, in the order its constructor takes them. */
    protected static <P extends Feature> Products.P5<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer, Integer, Integer> fillColumns(
            RecordCodecBuilder.Instance<P> instance) {
        return instance.group(placerSetting(0, "base_height"), placerSetting(1, "height_rand_a"),
            placerSetting(2, "height_rand_b"), placerSetting(3, "height_rand_c"), placerSetting(4, "height_rand_d"));
    }

    private static <P extends Feature> RecordCodecBuilder<P, Integer> placerSetting(int index, String name) {
        return Codec.INT.fieldOf(name).forGetter(placer -> ((Feature<?>) placer).placerSettings[index]);
    }

    private static Feature<ConfigHolder> register(String name) {
        Feature<ConfigHolder> feature = new Feature<ConfigHolder>() {
        };
        feature.name = name;
        REGISTRY.put(name, feature);
        return feature;
    }

    /** Makes sure the features above are registered; how many are. */
    public static int init() {
        return REGISTRY.size();
    }

    public String getName() {
        return name;
    }

    /** Whether the block is the air block. */
    public static boolean isAir(Block block) {
        return block == Blocks.AIR;
    }

    /** Whether the block is soil that plants take root in: dirt and the blocks that are dirt underneath, the program's spreading grass block among them. */
    public static boolean isSoil(Block block) {
        return block == Blocks.DIRT || block == Blocks.COARSE_DIRT || block == Blocks.GRASS_BLOCK || block == Blocks.PODZOL
                || block == Blocks.MYCELIUM || block == Blocks.FARMLAND || block == Blocks.SOIL
                || block instanceof app.math.TerrainFeature;
    }

    /** Whether the block is dirt or one of the blocks that are dirt underneath. */
    public static boolean isDirt(Block block) {
        return block == Blocks.DIRT || block == Blocks.COARSE_DIRT || block == Blocks.GRASS_BLOCK || block == Blocks.PODZOL
                || block == Blocks.MYCELIUM;
    }

    /** Whether the block is stone or one of its kinds. */
    public static boolean isStone(Block block) {
        return block == Blocks.STONE || block == Blocks.GRANITE || block == Blocks.DIORITE || block == Blocks.ANDESITE;
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }

    // This feature paired with one configuration, under the names the callers use

    public ChildChoice<C, Feature<C>> withConfiguration(C config) {
        return new ChildChoice<>(this, config);
    }

    public ChildChoice<C, Feature<C>> configured(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> create(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> on(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> of(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> withSpec(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> pick(C config) {
        return withConfiguration(config);
    }

    public ChildChoice<C, Feature<C>> choose(C config) {
        return withConfiguration(config);
    }

    // The place hooks. The plain feature places nothing; the kinds that extend it override the
    // hook they are placed through.

    /**
     * The host's place goes on through generate, carve, tryGenerate, spawnMobs (the generator's settings are not at
     * hand there), the block position form of place, mutateChunk, the settings' packed and block position
     * forms of place and tryPlace, so a kind that overrides any of them is placed through it.
     */
    public boolean place(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, C config) {
        return generate(level, structures, generator, random, pos, config);
    }

    public boolean place(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, BlockPos pos, C config) {
        return mutateChunk(level, structures, generator, random, pos, config);
    }

    /** A packed position is a block position: kinds that take the hook with a block position are placed through it. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 settings, Random random, PackedVec3i pos, C config) {
        return place(level, generator, settings, random, (BlockPos) pos, config);
    }

    public boolean place(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 settings, Random random, BlockPos pos, C config) {
        return tryPlace(level, generator, settings, random, pos, config);
    }

    public boolean place(ChunkGenerator generator, Vector3 origin, long seed, RandomSource random, int chunkX, int chunkZ, BaseFeature biome, Bounds2 bounds, C config) {
        return false;
    }

    /** A tree's configuration goes on through generateTree, the hook tree kinds are placed through. */
    public boolean generate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, C config) {
        return config instanceof ChunkContext ? generateTree(level, structures, generator, random, pos, (ChunkContext) config)
            : carve(level, structures, generator, random, pos, config);
    }

    public boolean mutateChunk(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, BlockPos pos, C config) {
        return place(level, generator, null, random, new PackedVec3i(pos), config);
    }

    public boolean pick(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, C config) {
        return place(level, structures, generator, random, pos, config);
    }

    public boolean spawnMobs(WorldGenLevel level, World2 structures, FeatureConfig3 settings, Random random, PackedVec3i pos, C config) {
        return place(level, structures, null, random, (BlockPos) pos, config);
    }

    public boolean tryGenerate(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, C config) {
        return spawnMobs(level, structures, null, random, pos, config);
    }

    /** The last form: the plain feature places nothing. */
    public boolean tryPlace(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 settings, Random random, BlockPos pos, C config) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public boolean generateTree(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, ChunkContext config) {
        return carve(level, structures, generator, random, pos, (C) config);
    }

    public boolean carve(WorldGenLevel level, World2 structures, ChunkGenerator generator, Random random, PackedVec3i pos, C config) {
        return tryGenerate(level, structures, generator, random, pos, config);
    }




    /** Decorates one placed position; the plain feature adds nothing. */
    public void decorate(Drawable target, PackedVec3i pos, BlockState state) {
    }


    public boolean allowsReplacement() {
        return true;
    }

    // The positions a placement decorator turns one position into: the plain decorator keeps it.

    public Stream<BlockPos> generate(RenderContext level, ChunkGenerator generator, Random random, PlacementConfig config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<BlockPos> generatePositions(RenderContext level, ChunkGenerator generator, Random random, FeatureConfig config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<BlockPos> scatterPlacements(RenderContext level, ChunkGenerator generator, Random random, FeatureConfig config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<BlockPos> placeVein(RenderContext level, ChunkGenerator generator, Random random, ConfigHolder config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<PackedVec3i> generatePositions(Random random, FeatureConfig config, PackedVec3i pos) {
        return Stream.of(pos);
    }

    public Stream<BlockPos> generatePositions(Random random, IntProvider config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<BlockPos> getPositions(Random random, FeatureConfig config, BlockPos pos) {
        return Stream.of(pos);
    }

    public Stream<PackedVec3i> place(Random random, FeatureConfig config, PackedVec3i pos) {
        return Stream.of(pos);
    }

    // What a structure feature offers

    /** The factory of this feature's structure starts; the structures that extend it give theirs. */
    public FeatureSupplier<FeatureConfig> getFactory() {
        return null;
    }

    public FeatureSupplier<FeatureConfig> createSupplier() {
        return getFactory();
    }

    /** The spawn entries of the structure; the plain feature spawns nothing of its own. */
    public List<BoxDefinition> getPrimaryEntries() {
        return List.of();
    }

    public List<BoxDefinition> getSecondaryEntries() {
        return List.of();
    }

    // The sampling walk: without a walk of its own a feature hands the whole table over at once.

    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void buildSpline(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void buildColumn(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carveChunk(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carveColumn(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carvePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void carveSurface(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void decorate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillColumns(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillDisk(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillSpline(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fillTerrain(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void generate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void generateChunk(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void generatePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void generateTerrain(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void interpolateSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void place(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void placeFeature(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void placeLeaves(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void postProcess(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void processSamples(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void tickSpawner(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
