package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve17.ComponentFont;
import app.curve17.SegmentBuffer;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.Container;
import app.render2.AbstractCurveFiller;

/** The 3x3 menu, built by its registered menu type as the host builds a menu it opens. */
class InventoryContainerTest {

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private InventoryContainer open() {
        Registration.registerAll();
        Container menu = Holder.MENUS.get(new ResourceLocation("inventory_container")).apply(1, player.font);
        return assertInstanceOf(InventoryContainer.class, menu);
    }

    private static int countIn(Container menu, int from, int to) {
        int count = 0;
        for (int i = from; i < to; i++) {
            count += menu.getSlot(i).getItem().getCount();
        }
        return count;
    }

    @Test
    void shiftClickMovesAStackBetweenTheOwnSlotsAndThePlayers() {
        InventoryContainer menu = open();
        assertEquals(45, menu.slots.size());
        assertSame(ContainerType.GENERIC_9X3, menu.getType());

        menu.getSlot(0).setItem(new ItemStack(Blocks.STONE, 5));
        assertEquals(5, menu.transferStackInSlot(player, 0).getCount());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(5, countIn(menu, 9, 45));
        assertEquals(5, menu.getSlot(44).getItem().getCount(), "the last hot bar slot first");
        assertEquals(5, player.font.items.get(8).getCount(), "the player's own hot bar holds it");

        menu.transferStackInSlot(player, 44);
        assertEquals(5, menu.getSlot(0).getItem().getCount());
        assertEquals(0, countIn(menu, 9, 45));
    }

    @Test
    void anEmptySlotMovesNothingAndTooSmallAnInventoryIsRefused() {
        InventoryContainer menu = open();
        assertTrue(menu.transferStackInSlot(player, 3).isEmpty());
        assertThrows(IllegalArgumentException.class,
            () -> new InventoryContainer(1, new ComponentFont(player), new SegmentBuffer(8)));
    }

    @Test
    void theMenuStaysValidOnlyForAPlayerWhoOpenedItsCells() {
        SegmentBuffer cells = new SegmentBuffer(9);
        InventoryContainer menu = new InventoryContainer(1, new ComponentFont(player), cells);
        assertFalse(menu.stillValid(player));
        cells.openInventory(player);
        assertTrue(menu.stillValid(player));
    }
}
