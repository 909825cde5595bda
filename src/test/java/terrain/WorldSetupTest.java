package terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.render.ChildChoice;
import app4.BaseFeature;
import effects.VeinConfig;
import stage.Goal;

class WorldSetupTest {

    @Test
    void theCaveBiomeHoldsItsTwoOresOfSizes33And12() {
        Registration.registerAll();
        BaseFeature biome = Holder.BIOMES.get(new ResourceLocation("world_setup"));

        List<Integer> oreSizes = biome.getFeatures(Goal.LATE).stream()
            .map(feature -> ((ChildChoice<?, ?>) feature).getConfig())
            .filter(config -> config instanceof VeinConfig)
            .map(config -> ((VeinConfig) config).getSize())
            .collect(Collectors.toList());

        assertEquals(List.of(33, 12), oreSizes);
        assertEquals(1, biome.getFeatures(Goal.EARLY).size());
        assertEquals(4, biome.getSpawns(app.curve16.SlotKind.PRIMARY).size() + biome.getSpawns(app.curve16.SlotKind.SECONDARY).size());
    }
}
