package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve15.BoxDefinition;
import app.curve2.Feature;
import app.curve20.Registration;
import app.search2.EntityType;

class StructureBlockProcessorTest {

    private static Feature<?> feature() {
        Registration.registerAll();
        return Feature.REGISTRY.get("structure_block_processor");
    }

    private static void assertOneBox(EntityType<?> type, List<BoxDefinition> boxes) {
        assertEquals(1, boxes.size());
        BoxDefinition box = boxes.get(0);
        assertSame(type, box.getType());
        assertEquals(1, box.getWeight());
        assertEquals(1, box.minCount);
        assertEquals(1, box.maxCount);
    }

    @Test
    void theRegisteredFeatureHasOnePrimaryAndOneSecondaryBox() {
        Feature<?> feature = feature();
        assertTrue(feature instanceof StructureBlockProcessor);
        assertOneBox(EntityType.PRIMARY, feature.getPrimaryEntries());
        assertOneBox(EntityType.SECONDARY, feature.getSecondaryEntries());
    }
}
