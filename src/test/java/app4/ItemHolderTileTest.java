package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.search2.EntityType;
import app3.Callback;

/** A thrown item as the host keeps, draws, saves and loads it. */
class ItemHolderTileTest {

    private static final EntityType<ItemHolderTile> THROWN = new EntityType<>("thrown_item", null, 0.25F, 0.25F);

    private static ItemHolderTile thrown(World world) {
        return new ItemHolderTile(THROWN, 0.0, 64.0, 0.0, 0.0, 1.0, 0.0, world) {
        };
    }

    @Test
    void theLastItemThrownIsDrawnAndKeptOverSaveAndLoadWithItsPower() {
        World world = new World();
        ItemHolderTile shot = thrown(world);
        assertSame(DefaultValues.EMPTY, shot.takeStack().getKind(), "nothing held: drawn as the default item");

        shot.setStack(new ItemStack(DefaultValues.APPLE, 1));
        assertSame(DefaultValues.APPLE, shot.takeStack().getKind());

        Callback tag = new Callback();
        shot.addAdditionalSaveData(tag);
        ItemHolderTile loaded = thrown(world);
        loaded.readAdditionalSaveData(tag);
        assertSame(DefaultValues.APPLE, loaded.takeStack().getKind());
        assertFalse(loaded.takeStack().isEmpty());
        assertEquals(0.1, loaded.motionY, 1e-9);
    }

    @Test
    void anEmptyHolderSavesNoItem() {
        Callback tag = new Callback();
        thrown(new World()).addAdditionalSaveData(tag);
        assertFalse(tag.contains("Item"));
    }
}
