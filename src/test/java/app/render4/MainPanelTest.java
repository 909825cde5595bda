package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.EventBus;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;

/** The biome, registered, as world generation reads its feature sets and spawn lists. */
class MainPanelTest {

    private static BaseFeature registered() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("main_panel"));
    }

    @Test
    void itSpawnsSevenOneAndEightKindsInItsThreeGroups() {
        BaseFeature biome = registered();
        List<BoxDefinition> first = biome.getSpawns(SlotKind.SLOT_A);
        assertEquals(7, first.size());
        assertEquals(1, biome.getSpawns(SlotKind.SLOT_B).size());
        List<BoxDefinition> third = biome.getSpawns(SlotKind.SLOT_C);
        assertEquals(8, third.size());

        assertSame(EntityType.ENTITY_1, first.get(0).getType());
        assertEquals(12, first.get(0).getWeight());
        assertEquals(2, first.get(5).getMinCount());
        assertEquals(3, first.get(5).getMaxCount());
        assertSame(EntityType.ENTITY_8, biome.getSpawns(SlotKind.SLOT_B).get(0).getType());
        assertEquals(25, third.get(3).getWeight());
        assertEquals(1, third.get(3).getMaxCount());
    }

    @Test
    void itTakesTheSeventeenDefaultFeatureSetsInOrderWithTheEventModeSet() {
        BaseFeature biome = registered();
        List<String> added = EventBus.getAdded(biome);
        assertEquals(17, added.size());
        assertEquals("register01", added.get(0));
        assertEquals("register17", added.get(16));
        assertTrue(biome.isActive(EventBus.MODE_DEFAULT));
    }
}
