package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.EventBus;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.pathing.SoundEvent;
import app.search2.EntityType;
import app4.BaseFeature;
import goal.DecorationStage;

/** The hot biome, taken from the biome registry by its name as the host would. */
class MeshRendererTest {

    private static BaseFeature biome() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("mesh_renderer"));
    }

    @Test
    void itIsHotAndDryWithItsAmbientSounds() {
        BaseFeature biome = biome();
        assertEquals(2.0F, biome.getTemperature());
        assertEquals(0.0F, biome.getHumidity());
        assertEquals(SoundEvent.AMBIENT_LOOP, biome.getContext().get());
        assertEquals(SoundEvent.AMBIENT_ADDITIONS, biome.getSpawner().get().getEntityType());
        assertEquals(0.0111, biome.getSpawner().get().getSpawnChance(), 1e-9);
        assertEquals(6000, biome.getPrimarySettings().get().getDecayRate());
        assertEquals(SoundEvent.AMBIENT_MOOD, biome.getPrimarySettings().get().getType());
    }

    @Test
    void itsFeaturesSpawnsAndDefaultsStandUnderTheirStages() {
        BaseFeature biome = biome();
        assertEquals(3, biome.getFeatures(DecorationStage.STRUCTURES).size());
        assertEquals(1, biome.getFeatures(DecorationStage.MODIFICATIONS).size());
        assertEquals(11, biome.getFeatures(DecorationStage.DECORATION).size());
        List<BoxDefinition> passive = biome.getSpawns(SlotKind.PASSIVE);
        assertEquals(2, passive.size());
        assertEquals(EntityType.HERD_CREATURE, passive.get(1).getType());
        assertEquals(100, passive.get(1).getWeight());
        assertEquals(2, passive.get(1).getMinCount());
        assertEquals(5, passive.get(1).getMaxCount());
        assertEquals(60, biome.getSpawns(SlotKind.HOSTILE).get(0).getWeight());
        assertTrue(EventBus.getAdded(biome).contains("addDefaultFeatures:20:32"));
    }
}
