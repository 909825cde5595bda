package pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve16.SlotKind;
import app.curve20.Registration;
import app.pathing.BlockPos;
import app4.BaseFeature;

class EmitterFeatureTest {

    private static BaseFeature biome() {
        Registration.registerAll();
        return Holder.BIOMES.get(new ResourceLocation("emitter_feature"));
    }

    @Test
    void atSeaLevelTheColdBiomeIsFreezingOrWhereTheNoiseIsLowAFifth() {
        BaseFeature cold = biome();
        Set<Float> levels = new HashSet<>();
        for (int x = 0; x < 400; x += 7) {
            levels.add(cold.getLevel(new BlockPos(x, 64, 3 * x)));
        }
        assertEquals(Set.of(0.0F, 0.2F), levels);
        assertEquals(1, cold.getSpawns(SlotKind.HEAD).size());
        assertEquals(9, cold.getSpawns(SlotKind.CORE).size());
    }

    @Test
    void aboveSixtyFourItCoolsWithTheHeightShiftedByTheDetailNoise() {
        BaseFeature cold = biome();
        BlockPos low = new BlockPos(40, 64, 8);
        BlockPos high = new BlockPos(40, 80, 8);
        double detail = BaseFeature.detailNoise.sample(40 / 8f, 8 / 8f, false) * 4.0;
        float drop = (float) (16 + detail) * 0.05F / 30.0F;
        assertEquals(cold.getLevel(low) - drop, cold.getLevel(high), 1e-6);
        assertTrue(drop > 0.0F);
    }
}
