package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app4.BaseFeature;

class BiomesTest {

    private static BaseFeature biome(String name) {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation(name));
    }

    @Test
    void theColdBiomeIsFreezingWithTwelveSpawnEntriesAndAFinerNoise() {
        BaseFeature cold = biome("terrain_noise_generator");
        assertEquals(0.0F, cold.getTemperature());
        assertEquals(2, cold.getSpawns(SlotKind.CREATURE).size());
        assertEquals(1, cold.getSpawns(SlotKind.AMBIENT).size());
        assertEquals(9, cold.getSpawns(SlotKind.MONSTER).size());
        assertEquals(0.07F, cold.getNoiseScale());

        BaseFeature other = biome("glyph_layout");
        assertEquals(5, other.getSpawns(SlotKind.SLOT_A).size());
        assertEquals(1, other.getSpawns(SlotKind.SLOT_C).size());
        assertEquals(8, other.getSpawns(SlotKind.SLOT_B).size());
    }
}
