// Stand-in for the host engine's potion helpers: the potion kind that a stack's tag names.
package app.render2;

import ai.patrol.ItemStack;
import app3.Callback;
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

    /** The kind the stack carries, as {@link #toSegmentData} reads it. */
    public static SegmentData inputOf(ItemStack stack) {
        return toSegmentData(stack);
    }

    /** Names the kind under "Potion" in the stack's tag. */
    public static void link(ItemStack stack, SegmentData kind) {
        tagOf(stack).putString("Potion", kind.getName());
    }

    /** The effects the stack's tag lists beside its kind, under "CustomPotionEffects"; an empty tag where it lists none. */
    public static Callback outputOf(ItemStack stack) {
        Callback tag = stack.getTag();
        return tag == null || !tag.contains("CustomPotionEffects") ? new Callback() : tag.getCompound("CustomPotionEffects").copy();
    }

    /** Lists the effects in the stack's tag beside its kind; an empty list adds nothing. */
    public static void attach(ItemStack stack, Callback effects) {
        if (!effects.isEmpty()) {
            tagOf(stack).setTag("CustomPotionEffects", effects.copy());
        }
    }

    private static Callback tagOf(ItemStack stack) {
        if (stack.getTag() == null) {
            stack.setTag(new Callback());
        }
        return stack.getTag();
    }
}
