// Stand-in for the host engine's feature configuration: the blocks, sizes and providers a feature is placed with.
package app.codec2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.mojang.serialization.Codec;

import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;
import app.codec.NoiseGenerator;
import app.curve15.Kind;
import app.curve18.CurveSampler;
import app.curve7.World2;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.render2.SpatialIndex;
import app4.ConfigHolder;
import app6.ChunkAccess;
import app6.RenderContext;
import level.access.BlockSink;
import math.array.BlockStateArray;
import options.ResampleOptions;
import stamps.TimeStamp;

public class FeatureConfig implements ConfigHolder {

    /** The configuration of features placed with nothing set. */
    public static final FeatureConfig DEFAULT = new FeatureConfig();

    public static final FeatureConfig DEFAULT_CFG = DEFAULT;

    /** The state an ore feature places, and the state it may replace. */
    public BlockState oreState, targetState;

    /** Size of the feature, and the bounds of a random count or height. */
    public int size, min, max, radius;

    /** Where the states of a stem come from. */
    public StateProvider stemProvider;

    /** The state a simple block feature places. */
    public BlockState state;

    /** The states a simple block feature may stand on, may replace, and may have above it. */
    public final List<BlockState> placeableOn = new ArrayList<>(), replaceable = new ArrayList<>(),
        validAbove = new ArrayList<>();

    /** A surface's top state, the state under it, and the state used instead under water. */
    private BlockState topState, fillState, altState;

    public FeatureConfig() {
    }

    /** An ore configuration: what it replaces, what it places, and the size of a vein. */
    public FeatureConfig(BlockState targetState, BlockState oreState, int size) {
        this.targetState = targetState;
        this.oreState = oreState;
        this.size = size;
    }

    /** A surface configuration: its top state, the state under it, and the state under water. */
    public FeatureConfig(BlockState topState, BlockState fillState, BlockState altState) {
        this.topState = topState;
        this.fillState = fillState;
        this.altState = altState;
    }

    /** A simple block configuration: the state it places. */
    public FeatureConfig(BlockState state) {
        this.state = state;
    }

    public BlockState getTopState() {
        return topState;
    }

    public BlockState getFillState() {
        return fillState;
    }

    public BlockState getAltState() {
        return altState;
    }

    /** A configuration with a random count between min and max, inclusive. */
    public FeatureConfig(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public FeatureConfig(TimeStamp biomes, ResampleOptions structures) {
    }

    // The hooks through which the host has a configuration that generates whole chunks make them.
    // The plain configuration generates nothing; the generators that extend it override them.

    /** The codec of the configuration: it writes no field and reads back this configuration. */
    public Codec<? extends FeatureConfig> getCodec() {
        return Codec.unit(this);
    }

    public FeatureConfig withSeed(long seed) {
        return this;
    }

    public void decorate(BlockSink sink, ChunkAccess chunk) {
    }

    public void generate(long seed, NoiseGenerator generator, ChunkAccess chunk, RandomSource random) {
    }

    public void populate(BlockSink sink, World2 world) {
    }

    public void postProcess(RenderContext context, World2 world, ChunkAccess chunk) {
    }

    /** The height of the terrain at x, z: none. */
    public int getSize(int x, int z, Kind type) {
        return 0;
    }

    /** The column of states at x, z: an empty one. */
    public SpatialIndex createSection(int x, int z) {
        return new BlockStateArray(new BlockState[0]);
    }

    public void buildSurface(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** Where a feature gets the state it places at a position. */
    @FunctionalInterface
    public interface StateProvider {

        BlockState getState(Random random, BlockPos pos);

        default BlockState sample(Random random, BlockPos pos) {
            return getState(random, pos);
        }

        /** A provider of one state everywhere. */
        static StateProvider of(BlockState state) {
            return (random, pos) -> state;
        }
    }
}
