// Stand-in for the host engine's enchanted book item: the book that carries enchantments.
package items;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import resample.Placement;

public final class ItemFactory {

    /** The enchanted book. */
    public static final Base ENCHANTED_BOOK = new Base("enchanted_book");

    private ItemFactory() {
    }

    /** A book that carries the one enchantment at its level. */
    public static ItemStack createBook(Placement enchantment) {
        ItemStack book = new ItemStack(ENCHANTED_BOOK);
        book.enchant(enchantment.getEnchantment(), enchantment.getLevel());
        return book;
    }
}
