// Stand-in for the host engine's parsed item input: an item and its tag, from which stacks of a count are made.
package app.geometry2;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app3.Callback;

public class ItemStackBuilder {

    private final Base item;

    private final Callback tag;

    public ItemStackBuilder(Base item, Callback tag) {
        this.item = item;
        this.tag = tag;
    }

    /**
     * A stack of the item with a copy of the tag; with checkCount, a count above the item's stack size
     * fails.
     */
    public ItemStack build(int count, boolean checkCount) throws CommandSyntaxException {
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) {
            stack.setTag(tag.copy());
        }
        if (checkCount && count > stack.getMaxStackSize()) {
            throw new CommandSyntaxException("too_many_items", "Can't make more than " + stack.getMaxStackSize() + " of " + item);
        }
        return stack;
    }
}
