package app.curve3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;

/** The registered structure feature, asked for a chunk as the host asks before it starts the structure. */
class ScatterFeatureTest {

    private static boolean allowedOn(int surface) {
        Registration.registerAll();
        ScatterFeature feature = (ScatterFeature) Feature.REGISTRY.get("curve3_scatter_feature");
        return feature.place(new ChunkGenerator(0, 256, surface), null, 0L, null, 2, 5, null, null, FeatureConfig.DEFAULT);
    }

    @Test
    void aFlatGroundAtSixtyFourTakesItAndOneAtFiftyDoesNot() {
        assertTrue(allowedOn(64));
        assertFalse(allowedOn(50));
    }
}
