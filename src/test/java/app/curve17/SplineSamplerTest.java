package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.memory.goal.SpanRasterizer;
import ai.patrol.Generator;
import ai.patrol.ItemStack;
import ai.patrol.TableKind;
import app.curve12.DefaultValues;
import app.render.Entity;
import app.render.TextStyle;

class SplineSamplerTest {

    @Test
    void theListedOfferTakesOneDefaultAndSixOfTheFirstItemForSixOfTheSecond() {
        Generator listed = SpanRasterizer.tablesByKind.get(TableKind.CONNECTED).get(1)[2];
        TextStyle offer = listed.create(new Entity(), new Random(1));
        assertSame(DefaultValues.DEFAULT_VALUE, offer.getBuyingA().getItem());
        assertEquals(1, offer.getBuyingA().getCount());
        assertTrue(offer.matches(new ItemStack(DefaultValues.DEFAULT_VALUE, 1), new ItemStack(DefaultValues.MARBLE, 6)));
        assertFalse(offer.matches(new ItemStack(DefaultValues.DEFAULT_VALUE, 1), new ItemStack(DefaultValues.MARBLE, 5)));
        assertSame(DefaultValues.NECTAR, offer.getSelling().getItem());
        assertEquals(6, offer.getSelling().getCount());
        assertEquals(16, offer.getMaxUses());
        assertEquals(1, offer.getWidth());
        assertEquals(0.05F, offer.getPriceMultiplier());
    }
}
