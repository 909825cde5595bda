package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;
import effects.EffectRegistry;

/** The registered biome: its default sets and spawn lists. */
class SceneViewTest {

    @Test
    void theRegisteredBiomeAddsItsSetsOnceAndItsSpawnLists() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("scene_view"));
        List<String> added = EffectRegistry.getAdded(biome);
        assertEquals(16, added.size());
        assertEquals("addFrames", added.get(0));
        assertEquals("addBlur", added.get(15));
        assertSame(EffectRegistry.DEFAULT_STYLE, biome.getBlockStates());

        List<BoxDefinition> heavy = biome.getSpawns(SlotKind.HEAVY);
        assertEquals(8, heavy.size());
        assertSame(EntityType.CRAWLER, heavy.get(0).getType());
        assertEquals(100, heavy.get(0).getWeight());
        assertEquals(List.of(12, 10, 10, 8, 8, 4, 8),
            biome.getSpawns(SlotKind.LIGHT).stream().map(BoxDefinition::getWeight).collect(Collectors.toList()));
        assertEquals(1, biome.getSpawns(SlotKind.AMBIENT).size());
    }
}
