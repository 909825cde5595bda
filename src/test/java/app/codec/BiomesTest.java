package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve11.EventBus;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;

class BiomesTest {

    private static BaseFeature biome(String name) {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation(name));
    }

    private static int kinds(List<BoxDefinition> spawns) {
        return spawns.stream().map(BoxDefinition::getType).collect(Collectors.toSet()).size();
    }

    @Test
    void thePlainsLikeBiomeSpawnsFourteenEntriesFiveOfThemCreatures() {
        BaseFeature biome = biome("control_panel");
        List<BoxDefinition> creatures = biome.getSpawns(SlotKind.CREATURE);
        assertEquals(5, creatures.size());
        assertEquals(5, kinds(creatures));
        assertEquals(1, biome.getSpawns(SlotKind.AMBIENT).size());
        assertEquals(8, biome.getSpawns(SlotKind.MONSTER).size());
        BoxDefinition sheep = creatures.get(0);
        assertEquals(EntityType.SHEEP, sheep.getType());
        assertEquals(12, sheep.getWeight());
        assertEquals(4, sheep.getMinCount());
        assertEquals(4, sheep.getMaxCount());
        // its default features: fifteen sets, and one structure
        assertEquals(15, EventBus.getAdded(biome).size());
        assertEquals(Set.of(EventBus.DEFAULT_KEY), biome.getStructures());
        // its climate, set as weight and alpha, and the grass colour of that climate: red
        // 0x40 + 0x80 * 0.7 * (1 - 0.56), green 0x90 + 0x50 * (1 - 0.28), blue 0x40 + 0x60 * 0.3
        assertEquals(0.7F, biome.getTemperature());
        assertEquals(0.8F, biome.getHumidity());
        assertEquals(0x67C95C, biome.averageColor(0, 0));
    }

    @Test
    void theOtherBiomeSpawnsSevenCreatureEntriesOfSixKinds() {
        BaseFeature biome = biome("curve_sampler");
        List<BoxDefinition> creatures = biome.getSpawns(SlotKind.SLOT_A);
        assertEquals(7, creatures.size());
        assertEquals(6, kinds(creatures));
        assertEquals(1, biome.getSpawns(SlotKind.SLOT_B).size());
        assertEquals(9, biome.getSpawns(SlotKind.SLOT_C).size());
        assertEquals(2, biome.getStructures().size());
        assertEquals(16, EventBus.getAdded(biome).size());
    }
}
