// Stand-in for the host engine's composter block: the items it takes with their chance to raise its level, the adding of one, emptying the block when its output is taken, and the container it hands a hopper or dispenser by its level.
package app.curve15;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.curve12.DefaultValues;
import app.curve17.SegmentBuffer;
import app.geom.PathRenderer;
import app7.SegmentRenderer;
import app2.Property;
import app6.RenderContext;

public final class SpawnRegistry {

    /** The items the composter takes, each with its chance (0 to 1) to raise the level. */
    public static final Map<Base, Float> weights = new HashMap<>();

    static {
        // The plant items of the host's item list: leaves, grasses and seeds raise the level least often, crops, fruit and flowers more, bread most.
        for (Base item : new Base[] {DefaultValues.LEAVES, DefaultValues.LEAF, DefaultValues.GRASS, DefaultValues.KELP, DefaultValues.ACORN, DefaultValues.LICHEN}) {
            weights.put(item, 0.3F);
        }
        for (Base item : new Base[] {DefaultValues.APPLE, DefaultValues.CARROT, DefaultValues.POTATO, DefaultValues.BEETROOT, DefaultValues.FERN, DefaultValues.BRAMBLE,
                DefaultValues.NETTLE, DefaultValues.THISTLE, DefaultValues.CLOVER, DefaultValues.DAHLIA, DefaultValues.ORCHID, DefaultValues.VIOLET, DefaultValues.YARROW, DefaultValues.ZINNIA}) {
            weights.put(item, 0.65F);
        }
        weights.put(DefaultValues.BREAD, 0.85F);
    }

    private SpawnRegistry() {
    }

    /**
     * Adds the item to the composter in the state at pos: with the item's chance, drawn from the
     * level's random, the level rises by one and the raised state is set there and returned; the
     * state as it was otherwise.
     */
    public static BlockState resolveDirect(BlockState state, RenderContext level, BlockPos pos, ItemStack stack) {
        float chance = weights.getOrDefault(stack.getItem(), 0.0F);
        if (level.getRandom().nextFloat() >= chance) {
            return state;
        }
        int filled = state.has(Property.LEVEL) ? state.getValue(Property.LEVEL) : 0;
        BlockState raised = state.with(Property.LEVEL, filled + 1);
        level.setBlock(pos, raised, 3);
        return raised;
    }

    /** The container of the block in the state at pos: the input container below full (7), none while full, the output container (one default item) when ready (8). */
    public static SegmentBuffer getContainer(BlockState state, RenderContext level, BlockPos pos) {
        int filled = state.has(Property.LEVEL) ? state.getValue(Property.LEVEL) : 0;
        return filled == 8 ? new PathRenderer(state, level, new PackedVec3i(pos), new ItemStack(DefaultValues.DEFAULT))
            : filled < 7 ? new SegmentRenderer(state, level, pos) : new SegmentBuffer(0);
    }

    /** Empties the block at the position: puts its block's default state back there, and gives that state. */
    public static BlockState resolveSimple(BlockState state, RenderContext level, PackedVec3i pos) {
        BlockState empty = state.getBlock().defaultBlockState();
        level.setBlock(pos, empty, 3);
        return empty;
    }
}
