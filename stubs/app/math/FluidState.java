// Stand-in for the host engine's item stack as a block gives it when picked (one of its item, or none).
package app.math;

import aac.spectrum.Base;
import ai.patrol.ItemStack;

public class FluidState extends ItemStack {

    /** The stack of nothing. */
    public static final FluidState EMPTY = new FluidState(null, 0);

    public FluidState(Base item) {
        this(item, 1);
    }

    public FluidState(Base item, int count) {
        super(item, count);
    }
}
