package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render4.ScreenHandler;
import app.search2.TextLayout;
import app4.RenderFlags;

class BaseContainerScreenTest {

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(4, 64, 4);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final Base ingot = new Base("ingot");

    /** The two-input recipe menu of the program, opened at its block at pos, in a world with one recipe. */
    private BaseContainerScreen menu() {
        world.getRecipeManager().add(RenderFlags.CRAFTING, new World.RecipeManager.Slot(
            new ItemStack(DefaultValues.FLINT), new ItemStack(DefaultValues.AMBER), new ItemStack(DefaultValues.JADE)));
        player.setWorld(world);
        return new TextLayout(1, player.font, ScreenHandler.create(world, pos));
    }

    @Test
    void shiftClickingTheResultMovesItIntoThePlayerSlotsFromTheEnd() {
        BaseContainerScreen menu = menu();
        assertEquals(39, menu.slots.size());
        menu.slots.get(2).setItem(new ItemStack(ingot, 5));
        ItemStack moved = menu.quickMoveStack(player, 2);
        assertEquals(5, moved.getCount());
        assertTrue(menu.slots.get(2).isEmpty());
        assertSame(ingot, menu.slots.get(38).getItem().getItem());
        assertEquals(5, menu.slots.get(38).getItem().getCount());
    }

    @Test
    void inputsGoToThePlayerSlotsAndPlayerSlotsToTheInputsARecipesSecondInputToTheSecondOnly() {
        BaseContainerScreen menu = menu();
        menu.slots.get(0).setItem(new ItemStack(ingot, 2));
        assertEquals(2, menu.quickMoveStack(player, 0).getCount());
        assertSame(ingot, menu.slots.get(3).getItem().getItem());
        assertTrue(menu.slots.get(0).isEmpty());

        assertEquals(2, menu.quickMoveStack(player, 3).getCount());
        assertEquals(2, menu.slots.get(0).getItem().getCount());
        assertTrue(menu.slots.get(3).isEmpty());
        // an empty slot moves nothing
        assertTrue(menu.quickMoveStack(player, 4).isEmpty());

        menu.slots.get(0).setItem(new ItemStack(DefaultValues.FLINT));
        menu.slots.get(4).setItem(new ItemStack(DefaultValues.AMBER));
        menu.quickMoveStack(player, 4);
        assertSame(DefaultValues.AMBER, menu.slots.get(1).getItem().getItem());
        // the input container tells the menu of each change, and the menu shows the recipe's result
        assertSame(DefaultValues.JADE, menu.slots.get(2).getItem().getItem());
    }

    @Test
    void aStackThatMovesOnlyInPartKeepsTheRestInItsSlot() {
        BaseContainerScreen menu = menu();
        menu.slots.get(0).setItem(new ItemStack(ingot, 60));
        menu.slots.get(1).setItem(new ItemStack(DefaultValues.AMBER));
        menu.slots.get(3).setItem(new ItemStack(ingot, 10));
        assertEquals(10, menu.quickMoveStack(player, 3).getCount());
        assertEquals(64, menu.slots.get(0).getItem().getCount());
        assertEquals(6, menu.slots.get(3).getItem().getCount());
    }

    @Test
    void theMenuStaysValidWithinEightBlocksOfItsBlock() {
        BaseContainerScreen menu = menu();
        player.setPosition(4.5, 64.5, 12.0);
        assertTrue(menu.stillValid(player));
        player.setPosition(4.5, 64.5, 13.0);
        assertFalse(menu.stillValid(player));
        player.setPosition(4.5, 64.5, 4.5);
        world.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
        assertFalse(menu.stillValid(player));
    }
}
