// Stand-in for the host engine's potion helpers: the potion kind that a stack's tag names.
package app.render2;

import ai.patrol.ItemStack;
import model.SegmentData;

public final class SegmentOps {

    private SegmentOps() {
    }

    /** The kind named under "Potion" in the stack's tag; the empty kind where it names none. */
    public static SegmentData toSegmentData(ItemStack stack) {
        if (stack.getTag() == null || !stack.getTag().contains("Potion")) {
            return SegmentData.EMPTY;
        }
        return new SegmentData(stack.getTag().getString("Potion"));
    }
}
