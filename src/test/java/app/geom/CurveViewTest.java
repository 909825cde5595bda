package app.geom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.EventBus;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;
import app4.ColorParams;

class CurveViewTest {

    @Test
    void theRegisteredBiomeHasItsColoursItsDefaultSetsAndTwoSpawnEntries() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("geom_curve_view"));
        assertArrayEquals(new int[] {0x3F76E4, 0x050533, 0xC0D8FF},
            ((ColorParams) biome.getSettings().get("setColor")).getColors());
        assertEquals(0.025F, biome.getSettings().get("setStep"));
        assertEquals(Set.of(EventBus.DEFAULT_GROUP), biome.getStructures());
        List<String> added = EventBus.getAdded(biome);
        assertEquals(12, added.size());
        assertEquals("registerBase", added.get(0));
        assertEquals("registerEffects", added.get(11));

        List<BoxDefinition> input = biome.getSpawns(SlotKind.INPUT);
        assertEquals(1, input.size());
        assertSame(EntityType.BOX, input.get(0).getType());
        assertEquals(8, input.get(0).getWeight());
        List<BoxDefinition> output = biome.getSpawns(SlotKind.OUTPUT);
        assertEquals(1, output.size());
        assertSame(EntityType.CIRCLE, output.get(0).getType());
        assertEquals(10, output.get(0).getWeight());
    }
}
