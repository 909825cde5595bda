package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.Enchantment;
import ai.memory.goal.SpanRasterizer;
import ai.patrol.ItemStack;
import ai.patrol.TableKind;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.render.TextStyle;

class SpawnSelectorTest {

    private static TextStyle offer(long seed) {
        Registration.registerAll();
        SpawnSelector trade = assertInstanceOf(SpawnSelector.class,
            SpanRasterizer.tablesByKind.get(TableKind.SPAWNING).get(1)[1]);
        return trade.createPlacement(null, new Random(seed));
    }

    private static Enchantment enchantmentOf(ItemStack book) {
        return Holder.entries.all().filter(e -> book.getEnchantmentLevel(e) > 0).findFirst().orElseThrow();
    }

    @Test
    void theSpawningTableSellsABookOfARegisteredEnchantmentForItsPriceInCurrency() {
        TextStyle offer = offer(7L);
        Enchantment enchantment = enchantmentOf(offer.getSelling());
        int level = offer.getSelling().getEnchantmentLevel(enchantment);
        int factor = enchantment.isTreasure() ? 2 : 1;
        int cost = offer.getBuyingA().getCount();

        assertTrue(enchantment.isTradeable());
        assertTrue(level >= enchantment.getMinLevel() && level <= enchantment.getMaxLevel());
        assertSame(DefaultValues.CURRENCY, offer.getBuyingA().getItem());
        assertTrue(cost >= Math.min(64, (2 + 3 * level) * factor), "cost " + cost);
        assertTrue(cost <= Math.min(64, (6 + 13 * level) * factor), "cost " + cost);
        assertEquals(12, offer.getMaxUses());
    }
}
