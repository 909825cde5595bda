// Stand-in for the host engine's feature configuration: the blocks, sizes and providers a feature is placed with.
package app.codec2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import aac.spectrum.BlockState;
import app.pathing.BlockPos;
import app4.ConfigHolder;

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
