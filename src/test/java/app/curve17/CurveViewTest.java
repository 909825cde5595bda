package app.curve17;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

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
    void theRegisteredBiomeHasItsFixedColoursAndThresholdItsTwoSubscriptionsAndItsSeventeenSlots() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("curve_view"));
        assertEquals(0.9F, biome.getSettings().get("setThreshold"));
        assertArrayEquals(new int[] {4159204, 329011, 12638463},
            ((ColorParams) biome.getSettings().get("setColors")).getColors());
        assertEquals(Set.of(EventBus.TICK, EventBus.LAYOUT), biome.getStructures());
        List<String> attached = EventBus.getAdded(biome);
        assertEquals(15, attached.size());
        assertEquals("attachTick", attached.get(0));
        List<BoxDefinition> primary = biome.getSpawns(SlotKind.PRIMARY);
        assertEquals(7, primary.size());
        assertEquals(EntityType.HAND, primary.get(5).getType());
        assertEquals(80, primary.get(5).getWeight());
        assertEquals(1, biome.getSpawns(SlotKind.SECONDARY).size());
        assertEquals(9, biome.getSpawns(SlotKind.TERTIARY).size());
    }
}
