package app.ai.goal;

import aac.spectrum.BlockState;

import app4.ConfigHolder;

/**
 * The settings of a column feature (ai.patrol.VeinFeature): the block it stands on, the states of
 * its column, of its cap's base and of the ore scattered in the cap, and whether it is anchored at
 * the given position instead of searching down for the target block.
 */
public class GenerationContext implements ConfigHolder {

    /** The block the column must stand on. */
    public final BlockState targetState;

    /** The state the column is built of. */
    public final BlockState stoneState;

    /** The state of the cap's shells. */
    public final BlockState baseState;

    /** The state scattered through the cap. */
    public final BlockState oreState;

    /** Anchored columns start at the given position and clear what is in their way. */
    public final boolean anchored;

    public GenerationContext(BlockState targetState, BlockState stoneState, BlockState baseState, BlockState oreState,
            boolean anchored) {
        this.targetState = targetState;
        this.stoneState = stoneState;
        this.baseState = baseState;
        this.oreState = oreState;
        this.anchored = anchored;
    }
}
