// Stand-in for the host engine's digger item: a tool of a tier that mines its set of blocks at the tier's speed and wears with use.
package search;

import java.util.HashSet;
import java.util.Set;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve11.InteractionResult;
import app.curve12.Context;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search.Block;
import curve.fit.Tier;

public class BaseFitter extends Base {

    /** The mining speed on the blocks the tool is made for: the tier's. */
    protected final float fixedCost;

    private final Tier tier;

    private final Set<Block> mineable;

    public BaseFitter(float attackDamage, float attackSpeed, Tier tier, Set<Block> mineable, Context properties) {
        super(properties);
        this.tier = tier;
        this.mineable = new HashSet<>(mineable);
        this.fixedCost = tier.getSpeed();
    }

    /** @return the speed at which the stack mines the block: the tier's on its blocks, else 1 */
    public float measureCost(ItemStack stack, BlockState state) {
        return mineable.contains(state.getBlock()) ? fixedCost : 1.0F;
    }

    /** Used on a block: a tool without a use of its own passes. */
    public InteractionResult onInteract(FitContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult findPath(FitContext context) {
        return onInteract(context);
    }

    /** Without a walk of its own a tool hands the whole sample table over at once. */
    public void fillPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
