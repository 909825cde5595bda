package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.SegmentIndex;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render4.ScreenHandler;
import app4.RenderFlags;

/** The two-input recipe menu, built by its registered menu type for a player in a world with one recipe. */
class TextLayoutTest {

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final World world = new World();

    TextLayoutTest() {
        world.getRecipeManager().add(RenderFlags.CRAFTING, new World.RecipeManager.Slot(
            new ItemStack(DefaultValues.FLINT), new ItemStack(DefaultValues.AMBER), new ItemStack(DefaultValues.JADE)));
        player.setWorld(world);
        Registration.registerAll();
    }

    @Test
    void matchingInputsShowTheRecipesResultAndLetItBeTaken() {
        TextLayout menu = assertInstanceOf(TextLayout.class,
            Holder.MENUS.get(new ResourceLocation("text_layout")).apply(1, player.font));

        menu.focusedWidget.setStack(0, new ItemStack(DefaultValues.FLINT));
        menu.focusedWidget.setStack(1, new ItemStack(DefaultValues.FLINT));
        menu.onSlotChanged(menu.focusedWidget);
        assertFalse(menu.canInteract(player, true));
        assertTrue(menu.hoverTracker.getSlot(0).isEmpty());

        menu.focusedWidget.setStack(1, new ItemStack(DefaultValues.AMBER));
        menu.onSlotChanged(menu.focusedWidget);
        assertTrue(menu.canInteract(player, true));
        assertEquals(DefaultValues.JADE, menu.hoverTracker.getSlot(0).getItem());
        assertTrue(menu.isStackable(new ItemStack(DefaultValues.AMBER)));
    }

    @Test
    void takingTheResultUsesUpOneOfEachInputAndShowsTheNextWhileBothLast() {
        TextLayout menu = (TextLayout) Holder.MENUS.get(new ResourceLocation("text_layout")).apply(1, player.font);
        menu.slots.get(0).setItem(new ItemStack(DefaultValues.FLINT, 3));
        menu.slots.get(1).setItem(new ItemStack(DefaultValues.AMBER, 2));

        SegmentIndex result = menu.slots.get(2);
        result.onTake(player, result.remove(ItemStack.EMPTY));
        assertEquals(2, menu.focusedWidget.getSlot(0).getCount());
        assertEquals(1, menu.focusedWidget.getSlot(1).getCount());
        assertEquals(DefaultValues.JADE, result.getItem().getItem());

        result.onTake(player, result.remove(ItemStack.EMPTY));
        assertEquals(1, menu.focusedWidget.getSlot(0).getCount());
        assertTrue(menu.focusedWidget.getSlot(1).isEmpty());
        assertTrue(result.getItem().isEmpty());
    }

    @Test
    void shiftClickedAsTheHostDoesTheBaseGoesToTheFirstInputAndTheAdditionToTheSecondOnly() {
        TextLayout menu = (TextLayout) Holder.MENUS.get(new ResourceLocation("text_layout")).apply(1, player.font);
        menu.slots.get(37).setItem(new ItemStack(DefaultValues.FLINT, 3));
        menu.slots.get(38).setItem(new ItemStack(DefaultValues.AMBER, 4));
        assertEquals(3, menu.transferStackInSlot(player, 37).getCount());
        assertEquals(4, menu.transferStackInSlot(player, 38).getCount());
        assertEquals(DefaultValues.FLINT, menu.slots.get(0).getItem().getItem());
        assertEquals(4, menu.slots.get(1).getItem().getCount());
        assertTrue(menu.slots.get(38).getItem().isEmpty());
        // the recipe is filled
        assertEquals(DefaultValues.JADE, menu.hoverTracker.getSlot(0).getItem());
    }

    @Test
    void closedAtItsBlockTheMenuHandsBothInputsBackToThePlayer() {
        TextLayout menu = new TextLayout(1, player.font, ScreenHandler.create(world, new PackedVec3i(0, 64, 0)));
        menu.slots.get(0).setItem(new ItemStack(DefaultValues.FLINT));
        menu.slots.get(1).setItem(new ItemStack(DefaultValues.AMBER));
        menu.onContainerClosed(player);
        assertTrue(menu.focusedWidget.getSlot(0).isEmpty());
        assertTrue(menu.focusedWidget.getSlot(1).isEmpty());
        assertEquals(DefaultValues.FLINT, player.children.get(0).getItem());
        assertEquals(DefaultValues.AMBER, player.children.get(1).getItem());
    }
}
