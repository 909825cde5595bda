package aac.spectrum.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve15.BoxDefinition;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.search2.EntityType;
import app4.BaseFeature;

/** The registered biome: its settings and its one spawn entry. */
class CurveFlattenerTest {

    @Test
    void theBiomeTakesItsSettingsAndSpawnsOneKindOfCreatureInGroupsOfFour() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("curve_flattener"));
        assertEquals(CurveFlattener.class, biome.getClass());
        assertEquals(0.1F, biome.getSettings().get("minValue"));
        assertEquals(0.5F, biome.getTemperature());
        List<BoxDefinition> spawns = biome.getSpawns(SlotKind.PRIMARY);
        assertEquals(1, spawns.size());
        assertSame(EntityType.STANDARD, spawns.get(0).getType());
        assertEquals(10, spawns.get(0).getWeight());
        assertEquals(4, spawns.get(0).getMaxCount());
    }
}
