// Stand-in for the host engine's enchantment with a level: one enchantment as a book or a trade carries it.
package resample;

import aac.spectrum.Enchantment;

public class Placement {

    public final Enchantment enchantment;

    public final int level;

    public Placement(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }
}
