// Stand-in for the host engine's loot item functions, as a loot entry names them: the functions of an entry joined into one.
package app.curve7;

import java.util.function.BiFunction;

import ai.patrol.GraphCache;
import ai.patrol.ItemStack;
import app.aac.spectrum.BitSource;
import app3.Descriptor;

public final class SampleMode {

    /** The registered type of the scaled count function, under the type loot functions give (app3.Descriptor). */
    public static final Descriptor DEFAULT = new Descriptor() {
        @Override
        public void decode(BitSource in) {
        }
    };

    private SampleMode() {
    }

    /** One function that applies each of the functions in turn, the first first; none leaves the stack as it is. */
    public static BiFunction<ItemStack, GraphCache, ItemStack> combinerFor(
            BiFunction<ItemStack, GraphCache, ItemStack>[] functions) {
        return (stack, context) -> {
            ItemStack result = stack;
            for (BiFunction<ItemStack, GraphCache, ItemStack> function : functions) {
                result = function.apply(result, context);
            }
            return result;
        };
    }
}
