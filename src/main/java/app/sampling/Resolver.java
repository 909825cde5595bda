/*
 * Declares a mapping from an item stack and an index to an index.
 */
package app.sampling;

import ai.patrol.ItemStack;

public interface Resolver {

    public abstract int resolveIndex(ItemStack itemStack, int index);
}
