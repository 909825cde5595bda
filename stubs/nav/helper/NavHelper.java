// Stand-in for the host engine's chargeable ranged item: whether a stack is charged (kept in its tag) and how long charging it takes.
package nav.helper;

import ai.patrol.ItemStack;
import app3.Callback;

public final class NavHelper {

    private NavHelper() {
    }

    /** Marks the stack charged or not, under "Charged" in its tag. */
    public static void applyMove(ItemStack stack, boolean charged) {
        Callback tag = stack.getTag();
        if (tag == null) {
            tag = new Callback();
            stack.setTag(tag);
        }
        tag.putBoolean("Charged", charged);
    }

    /** The ticks it takes to charge the stack: the ticks a use of its item lasts. */
    public static int getMoveDuration(ItemStack stack) {
        return stack.isEmpty() ? 0 : stack.getItem().getDegree(stack);
    }
}
