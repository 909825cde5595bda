package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve17.ComponentFont;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.Container;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render4.ScreenHandler;

class BaseContainerScreenTest {

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(4, 64, 4);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final Base ingot = new Base("ingot");

    private int focusChanges;

    /** A two-input menu at the anvil at pos; its own rules only count how often its inputs change. */
    private BaseContainerScreen menu() {
        world.setBlock(pos, Blocks.ANVIL.defaultBlockState(), 2);
        return new BaseContainerScreen(Container.GENERIC, 1, new ComponentFont(player), ScreenHandler.create(world, pos)) {
            @Override
            public boolean canInteract(AbstractCurveFiller player, boolean enabled) {
                return true;
            }

            @Override
            public ItemStack transferStack(AbstractCurveFiller player, ItemStack stack) {
                return stack;
            }

            @Override
            public boolean isValidSlot(BlockState state) {
                return state.getBlock() == Blocks.ANVIL;
            }

            @Override
            public void onFocusChanged() {
                focusChanges++;
            }
        };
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
    void inputsGoToThePlayerSlotsAndPlayerSlotsToTheInputs() {
        BaseContainerScreen menu = menu();
        menu.slots.get(0).setItem(new ItemStack(ingot, 2));
        int changes = focusChanges;
        assertEquals(2, menu.quickMoveStack(player, 0).getCount());
        assertSame(ingot, menu.slots.get(3).getItem().getItem());
        // the input container tells the menu each time it changes
        assertTrue(focusChanges > changes);
        assertTrue(menu.slots.get(0).isEmpty());

        assertEquals(2, menu.quickMoveStack(player, 3).getCount());
        assertEquals(2, menu.slots.get(0).getItem().getCount());
        assertTrue(menu.slots.get(3).isEmpty());
        // an empty slot moves nothing
        assertTrue(menu.quickMoveStack(player, 4).isEmpty());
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
