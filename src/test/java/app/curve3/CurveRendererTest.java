package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import goal.Layout;

class CurveRendererTest {

    @Test
    void theRegisteredBiomeHasThirteenSpawnEntriesAndOneFeatureLayer() {
        Registration.registerAll();
        CurveRenderer biome = assertInstanceOf(CurveRenderer.class, Holder.BIOMES.get(new ResourceLocation("curve_renderer")));
        int entries = 0;
        for (SlotKind slot : new SlotKind[] {SlotKind.SLOT_1, SlotKind.SLOT_2, SlotKind.SLOT_3, SlotKind.SLOT_4}) {
            entries += biome.getSpawns(slot).size();
        }
        assertEquals(13, entries);
        List<BoxDefinition> first = biome.getSpawns(SlotKind.SLOT_1);
        assertEquals(EntityType.ENTITY_1, first.get(0).getType());
        assertEquals(EntityType.ENTITY_3, first.get(1).getType());
        assertEquals(1, biome.getFeatures(Layout.ORIGIN).size());
    }
}
