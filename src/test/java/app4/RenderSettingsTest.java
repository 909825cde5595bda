package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.pathing.PackedVec3i;

/** The registered biome whose fog thins with height. */
class RenderSettingsTest {

    private static BaseFeature biome() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("render_settings"));
    }

    @Test
    void thirtyBlocksHigherTheFogIsAboutFiveHundredthsThinner() {
        BaseFeature biome = biome();
        float low = biome.getFogDensity(new PackedVec3i(0, 64, 0));
        float high = biome.getFogDensity(new PackedVec3i(0, 94, 0));
        // at the origin the height noise is zero, so the fall is 30 * 0.05 / 30
        assertEquals(0.05F, low - high, 1e-4F);
    }

    @Test
    void itSpawnsThirteenEntriesNineOfThemInTheGeneralGroup() {
        BaseFeature biome = biome();
        int total = 0;
        for (SlotKind kind : SlotKind.values()) {
            total += biome.getSpawns(kind).size();
        }
        assertEquals(13, total);
        assertEquals(9, biome.getSpawns(SlotKind.GENERAL).size());
    }
}
