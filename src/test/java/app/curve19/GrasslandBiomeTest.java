package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.EventBus;
import app.curve16.SlotKind;
import app.curve2.Feature;
import app.curve20.Registration;
import app.render.ChildChoice;
import app.search2.EntityType;
import app4.BaseFeature;
import decoration.Decorator;
import placement.Placement;
import terrain.rules.Choice;

class GrasslandBiomeTest {

    private static BaseFeature biome() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("grassland_biome"));
    }

    @Test
    void theRegisteredBiomeAveragesItsClimateColourWithTheTint() {
        BaseFeature biome = biome();
        // its climate is temperature 0.7 and humidity 0.8, whose grass colour is 0x67C95C; each
        // channel, its low bit cleared, is averaged with the tint 0x28340A
        assertEquals(0.7F, biome.getTemperature());
        assertEquals(0.8F, biome.getHumidity());
        assertEquals(((0x67C95C & 0xFEFEFE) + 0x28340A) >> 1, biome.averageColor(0, 0));
        assertEquals(0x477E33, biome.averageColor(3, -7));
    }

    @Test
    void itListsItsSpawnEntriesByGroupInTheOrderGiven() {
        BaseFeature biome = biome();
        assertEquals(4, biome.getSpawns(SlotKind.MAIN).size());
        assertSame(EntityType.STONE, biome.getSpawns(SlotKind.MAIN).get(0).getType());
        assertEquals(12, biome.getSpawns(SlotKind.MAIN).get(0).getWeight());
        assertEquals(1, biome.getSpawns(SlotKind.ALT).size());
        assertEquals(8, biome.getSpawns(SlotKind.ALT).get(0).getMaxCount());
        assertEquals(8, biome.getSpawns(SlotKind.EXTRA).size());
        assertSame(EntityType.BEDROCK, biome.getSpawns(SlotKind.EXTRA).get(7).getType());
    }

    @Test
    void itsSurfaceFeatureChoosesAmongFiveWeightedFeaturesAndFallsBackOnAScatter() {
        BaseFeature biome = biome();
        List<Object> surface = biome.getFeatures(Placement.SURFACE);
        assertEquals(1, surface.size());
        ChildChoice<?, ?> layer = (ChildChoice<?, ?>) surface.get(0);
        assertSame(Feature.LAYER, layer.getFeature());
        assertSame(Decorator.Dispatch, layer.getPlacements().get(0).getPlacement());
        Choice choice = (Choice) layer.getConfig();
        assertEquals(5, choice.getFeatures().size());
        assertEquals(0.6666667F, choice.getFeatures().get(2).getWeight());
        assertSame(Feature.SCATTER, choice.getFallback().getFeature());
        assertSame(EventBus.TICK_F, choice.getFallback().getConfig());
        // the world-generation hooks it subscribed to
        assertTrue(biome.isActive(EventBus.PRIMARY));
        assertTrue(biome.isActive(EventBus.SECONDARY));
    }
}
