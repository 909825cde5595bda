package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.BlobConfig;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.SoundEvent;
import app.render.ChildChoice;
import app.search2.EntityType;
import app4.BaseFeature;
import goal.Step;

class TerrainDecoratorTest {

    @Test
    void theRegisteredBiomeHoldsItsSpawnsItsLakeOfTheFirstBlockAndItsAmbientLoop() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("terrain_decorator"));
        List<BoxDefinition> slotB = biome.getSpawns(SlotKind.SLOT_B);
        assertEquals(1, biome.getSpawns(SlotKind.SLOT_A).size());
        assertEquals(1, slotB.size());
        assertSame(EntityType.TYPE_B, slotB.get(0).getType());
        assertEquals(60, slotB.get(0).getWeight());
        assertEquals(1, biome.getFeatures(Step.PRE).size());
        assertEquals(7, biome.getFeatures(Step.POST).size());
        BlobConfig lake = (BlobConfig) biome.getFeatures(Step.POST).stream()
                .map(feature -> ((ChildChoice<?, ?>) feature).getConfig())
                .filter(config -> config instanceof BlobConfig).findFirst().get();
        assertSame(Blocks.BLOCK_A.defaultBlockState(), lake.state);
        assertEquals(33, lake.size);
        assertEquals(Optional.of(SoundEvent.AMBIENT_LOOP), biome.getContext());
    }
}
