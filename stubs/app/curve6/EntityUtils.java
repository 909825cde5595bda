// Stand-in for the host engine's enchantment helper: the levels of enchantments on stacks and creatures.
package app.curve6;

import aac.spectrum.Enchantment;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve3.ActionResult;
import app.search2.DamageSource;

public final class EntityUtils {

    private EntityUtils() {
    }

    /** The level of the enchantment on the stack, 0 when it has none. */
    public static int getLevel(Enchantment enchantment, ItemStack stack) {
        return stack.isEmpty() ? 0 : stack.getEnchantmentLevel(enchantment);
    }

    public static int getLureLevel(ItemStack stack) {
        return getLevel(DamageSource.LURE, stack);
    }

    public static int getLuckLevel(ItemStack stack) {
        return getLevel(DamageSource.LUCK, stack);
    }

    /** The looting level of what the creature holds in its main hand. */
    public static int getAmount(Creature creature) {
        return getLevel(DamageSource.LOOTING, creature.find(ActionResult.DEFAULT));
    }

    /** Whether the stack vanishes instead of dropping. */
    public static boolean shouldVanish(ItemStack stack) {
        return getLevel(DamageSource.VANISHING, stack) > 0;
    }
}
