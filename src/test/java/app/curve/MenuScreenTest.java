package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;

class MenuScreenTest {

    private static BaseFeature biome() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("menu_screen"));
    }

    @Test
    void theGrassColourIsTheDarkOneWhereTheNoiseIsLowElseTheBiomesCode() {
        BaseFeature biome = biome();
        // the noise at (2.25, 0) lies below -0.1, at (0, 0) it does not
        assertEquals(5011004, biome.classify(100.0, 0.0));
        assertEquals(6975545, biome.classify(0.0, 0.0));
        assertEquals(biome.getCode(), biome.classify(0.0, 0.0));
    }

    @Test
    void itSpawnsFourteenEntriesInThreeKindsOfSlot() {
        BaseFeature biome = biome();
        assertEquals(4, biome.getSpawns(SlotKind.OUTLINE).size());
        assertEquals(1, biome.getSpawns(SlotKind.SHADOW).size());
        assertEquals(9, biome.getSpawns(SlotKind.FILL).size());
        BoxDefinition tall = biome.getSpawns(SlotKind.SHADOW).get(0);
        assertEquals(EntityType.TALL, tall.getType());
        assertEquals(10, tall.getWeight());
        assertEquals(8, tall.getMinCount());
        assertEquals(8, tall.getMaxCount());
    }
}
