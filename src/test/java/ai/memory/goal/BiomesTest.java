package ai.memory.goal;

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
import app4.BaseFeature;
import geometry.Overlay;
import params.FeatureParams;
import shapes.SmoothingConfig;

class BiomesTest {

    private static BaseFeature biome(String name) {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation(name));
    }

    @Test
    void theHotBiomeHasItsTemperatureItsDefaultFeaturesAndNineSpawns() {
        BaseFeature hot = biome("curve_sampler2");
        assertEquals(2.0F, hot.getTemperature());
        assertEquals(1, hot.getSpawns(SlotKind.AMBIENT).size());
        assertEquals(8, hot.getSpawns(SlotKind.MONSTER).size());
        List<String> added = EventBus.getAdded(hot);
        assertEquals(13, added.size());
        assertEquals("addSprings", added.get(12));
        assertEquals("addStructures", added.get(0));
        assertTrue(hot.getStructures().contains(EventBus.DEFAULT_STRUCTURE));
    }

    @Test
    void theRoundBiomeHasOneHeadAndEightBodyBoxes() {
        BaseFeature round = biome("layout_panel");
        assertEquals(1, round.getSpawns(SlotKind.HEAD).size());
        assertEquals(8, round.getSpawns(SlotKind.BODY).size());
    }

    @Test
    void theSmoothedBiomeAddsItsDecoratedFeatureAndThirteenBoxes() {
        BaseFeature smooth = biome("path_smoother");
        List<Object> layer = smooth.getFeatures(Overlay.LAYER);
        assertEquals(1, layer.size());
        ChildChoice<?, ?> feature = (ChildChoice<?, ?>) layer.get(0);
        assertSame(Feature.DEFAULT, feature.getFeature());
        assertEquals(32, ((SmoothingConfig) feature.getConfig()).count);
        assertSame(FeatureParams.PARAMS, feature.getPlacements().get(0).getPlacement());
        int boxes = 0;
        for (SlotKind kind : new SlotKind[] {SlotKind.SLOT_A, SlotKind.SLOT_B, SlotKind.SLOT_C, SlotKind.SLOT_D}) {
            boxes += smooth.getSpawns(kind).size();
        }
        assertEquals(13, boxes);
    }
}
