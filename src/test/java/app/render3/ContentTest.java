package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve.Options;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.math.Interpolator;
import app.pathing.PackedVec3i;
import app.sampling.Validator;
import app.search2.EntityType;
import app4.BaseFeature;
import app6.ChunkAccess;
import app6.geometry2.Limit;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

/** The biome registered by the start, and the spawn state the natural spawner asks. */
class ContentTest {

    @Test
    void theBiomeIsRegisteredWithFifteenSpawnEntriesInFourCategories() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("render3_main_panel"));
        assertTrue(biome instanceof MainPanel);
        assertEquals(2, biome.getSpawns(SlotKind.SLOT_A).size());
        assertEquals(3, biome.getSpawns(SlotKind.SLOT_B).size());
        assertEquals(1, biome.getSpawns(SlotKind.SLOT_C).size());
        assertEquals(9, biome.getSpawns(SlotKind.SLOT_D).size());
        assertEquals(25, biome.getSpawns(SlotKind.SLOT_B).get(2).weight);
    }

    @Test
    void aCategoryHasRoomBelowItsShareOfTheTotal() {
        // 289 chunks, weight 10: total 289 gives a quota of 10 creatures.
        Object2IntOpenHashMap<SlotKind> counts = new Object2IntOpenHashMap<>();
        WeightedSampler state = new WeightedSampler(289, counts, new Interpolator(), new Options());
        counts.put(SlotKind.CREATURE, 9);
        assertTrue(WeightedSampler.hasRoom(state, SlotKind.CREATURE));
        counts.put(SlotKind.CREATURE, 10);
        assertFalse(WeightedSampler.hasRoom(state, SlotKind.CREATURE));
        assertEquals(10, state.getCounts().getInt(SlotKind.CREATURE));
    }

    @Test
    void aTypeWithASpawnCostIsRefusedWhereTheChargeAroundIsTooHigh() {
        EntityType<?> type = new EntityType<>("render3_charged", null, 0.6F, 0.6F);
        Validator.setLimit(type, new Limit(0.5, 1.0));
        Interpolator field = new Interpolator();
        WeightedSampler state = new WeightedSampler(289, new Object2IntOpenHashMap<>(), field, new Options());
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        ChunkAccess chunk = new ChunkAccess(0, 0);
        assertTrue(WeightedSampler.tryAccept(state, type, pos, chunk));
        field.record(new PackedVec3i(1, 64, 0), 1.0);
        assertFalse(WeightedSampler.tryAccept(state, type, pos, chunk));
        EntityType<?> free = new EntityType<>("render3_free", null, 0.6F, 0.6F);
        assertTrue(WeightedSampler.tryAccept(state, free, pos, chunk));
    }
}
