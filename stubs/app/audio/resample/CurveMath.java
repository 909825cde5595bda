// Stand-in for the host engine's map item helpers: which map a map item stack shows.
package app.audio.resample;

import ai.patrol.ItemStack;
import app3.Callback;

public final class CurveMath {

    private CurveMath() {
    }

    /** The number of the map the stack shows, kept in its tag under "map"; 0 for a stack without one. */
    public static int fromStack(ItemStack stack) {
        Callback tag = stack.getTag();
        return tag != null && tag.contains("map") ? tag.getInt("map") : 0;
    }

    /** The first stack there is to pick: the given one, or null when it is empty. */
    public static ItemStack pickFirst(app.curve20.World world, ItemStack stack) {
        return stack == null || stack.isEmpty() ? null : stack;
    }
}
