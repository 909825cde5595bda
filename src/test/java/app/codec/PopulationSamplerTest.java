package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.geometry2.Swatch;
import app.render.Leaf;
import app.render.TextStyle;
import app.search2.StyleSource;

class PopulationSamplerTest {

    /** An item that takes dye. */
    private static final class Dyeable extends Base implements Leaf {
        Dyeable() {
            super(null);
        }
    }

    @Test
    void anItemThatTakesNoDyeSellsOneForTheCountOfTheBaseItem() {
        Base plain = new Base("plain");
        TextStyle offer = new PopulationSampler(plain, 3).create(null, new Random(1));
        assertSame(DefaultValues.item, offer.getBuyingA().getItem());
        assertEquals(3, offer.getBuyingA().getCount());
        assertSame(plain, offer.getSelling().getItem());
        assertEquals(1, offer.getSelling().getCount());
        assertFalse(((Leaf) new Dyeable()).hasColor(offer.getSelling()));
        assertEquals(12, offer.getMaxUses());
        assertEquals(1, offer.getWidth());
        assertEquals(0.2F, offer.getPriceMultiplier());
    }

    @Test
    void aDyeableItemIsSoldDyedWithOneToThreeRandomDyes() {
        Dyeable armour = new Dyeable();
        PopulationSampler sampler = new PopulationSampler(armour, 2);
        Random random = new Random(42);
        Random replay = new Random(42);
        int[] byCount = new int[4];
        for (int i = 0; i < 300; i++) {
            ItemStack sold = sampler.create(null, random).getSelling();
            // the dyes drawn: one always, a second above 0.7, a third above 0.8
            List<Swatch> dyes = new ArrayList<>();
            dyes.add(Swatch.of(StyleSource.fromIndex(replay.nextInt(16))));
            if (replay.nextFloat() > 0.7F) {
                dyes.add(Swatch.of(StyleSource.fromIndex(replay.nextInt(16))));
            }
            if (replay.nextFloat() > 0.8F) {
                dyes.add(Swatch.of(StyleSource.fromIndex(replay.nextInt(16))));
            }
            byCount[dyes.size()]++;
            assertTrue(armour.hasColor(sold));
            assertEquals(armour.getColor(Leaf.averageColor(new ItemStack(armour), dyes)), armour.getColor(sold));
            assertEquals(1, sold.getCount());
        }
        assertTrue(byCount[1] > 0 && byCount[2] > 0 && byCount[3] > 0);
    }
}
