package app.curve6;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.render.Entity;
import app.search.Block;
import app3.Callback;
import app6.ItemSet;

class EntryPredicateTest {

    private final Block block = registered();

    private final ItemSet<Block> blocks = ItemSet.of("frosted", block);

    private static Block registered() {
        Registration.registerAll();
        return Holder.INSTANCE.get(new ResourceLocation("task_assigner"));
    }

    /** The block in the world at a spot, at the stage. */
    private Entity at(Block kind, int stage) {
        Entity spot = new Entity();
        spot.state = kind.defaultState().with(TaskAssigner.homeSlot, stage);
        return spot;
    }

    @Test
    void aBlockOfTheSetWithEveryNamedValueIsAccepted() {
        assertTrue(new EntryPredicate(blocks, Map.of("stage", "2"), null, null).test(at(block, 2)));
        assertTrue(new EntryPredicate(blocks, Map.of(), null, null).test(at(block, 0)));
    }

    @Test
    void anotherValueAnUnknownPropertyOrABlockOutsideTheSetIsRefused() {
        assertFalse(new EntryPredicate(blocks, Map.of("stage", "1"), null, null).test(at(block, 2)));
        assertFalse(new EntryPredicate(blocks, Map.of("facing", "north"), null, null).test(at(block, 2)));
        assertFalse(new EntryPredicate(blocks, Map.of("stage", "9"), null, null).test(at(block, 2)));
        assertFalse(new EntryPredicate(blocks, Map.of(), null, null).test(at(Blocks.STONE, 2)));
    }

    @Test
    void withDataToMatchASpotWithoutBlockEntityIsRefused() {
        assertFalse(new EntryPredicate(blocks, Map.of(), new Callback(), null).test(at(block, 2)));
    }
}
