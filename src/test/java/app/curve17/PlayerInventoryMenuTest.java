package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.curve3.SegmentIndex;
import app.geom.CacheKey;
import app.pathing.PackedVec3i;
import app.render4.ScreenHandler;
import app.search2.Context2;

/** The crafting menu, built by its registered menu type and used at a table as the host uses it. */
class PlayerInventoryMenuTest {

    private final Context2 level = new Context2();

    private final CacheKey player = new CacheKey(level);

    @Test
    void theGridSitsThreeByThreeAndItsRecipeResultShownOnAChangeIsTakenIntoTheInventoryUsingTheGridUp() {
        Registration.registerAll();
        player.setWorld(level);
        ComponentFont inventory = new ComponentFont(player);
        PlayerInventoryMenu built = (PlayerInventoryMenu) Holder.MENUS.get(new ResourceLocation("player_inventory_menu"))
            .apply(1, inventory);
        assertEquals(46, built.slots.size());
        SegmentIndex fifth = built.slots.get(1 + 4);
        assertEquals(30 + 18, fifth.start);
        assertEquals(17 + 18, fifth.end);

        PlayerInventoryMenu menu = new PlayerInventoryMenu(2, inventory, ScreenHandler.create(level, new PackedVec3i(0, 64, 0)));
        menu.slots.get(1).setCurrent(new ItemStack(DefaultValues.BLOCKED));
        menu.slots.get(2).setCurrent(new ItemStack(DefaultValues.OPEN));
        ItemStack result = menu.slots.get(0).getCurrent();
        assertSame(DefaultValues.BLOCKED, result.getItem());
        assertEquals(2, result.getCount());

        menu.quickMoveItem(player, 0);
        assertTrue(menu.slots.get(1).getCurrent().isEmpty());
        assertTrue(menu.slots.get(2).getCurrent().isEmpty());
        int taken = 0;
        for (int i = 10; i < 46; i++) {
            taken += menu.slots.get(i).getCurrent().getCount();
        }
        assertEquals(2, taken);
    }

    @Test
    void theHostsPickAllCheckLeavesTheResultSlotOut() {
        Registration.registerAll();
        player.setWorld(level);
        PlayerInventoryMenu menu = (PlayerInventoryMenu) Holder.MENUS.get(new ResourceLocation("player_inventory_menu"))
            .apply(1, new ComponentFont(player));
        assertFalse(menu.mayPlace(ItemStack.EMPTY, menu.slots.get(0)));
        assertTrue(menu.mayPlace(ItemStack.EMPTY, menu.slots.get(1)));
    }

    @Test
    void shiftClickedAsTheHostDoesAHotBarStackGoesIntoTheGrid() {
        Registration.registerAll();
        player.setWorld(level);
        PlayerInventoryMenu menu = (PlayerInventoryMenu) Holder.MENUS.get(new ResourceLocation("player_inventory_menu"))
            .apply(1, new ComponentFont(player));
        menu.slots.get(45).setCurrent(new ItemStack(DefaultValues.BLOCKED, 3));
        assertEquals(3, menu.transferStackInSlot(player, 45).getCount());
        assertEquals(3, menu.slots.get(1).getCurrent().getCount());
        assertTrue(menu.slots.get(45).getCurrent().isEmpty());
    }

    @Test
    void aShiftClickThatMovesPartOfAStackLeavesTheRestInItsSlot() {
        Registration.registerAll();
        player.setWorld(level);
        PlayerInventoryMenu menu = (PlayerInventoryMenu) Holder.MENUS.get(new ResourceLocation("player_inventory_menu"))
            .apply(1, new ComponentFont(player));
        menu.slots.get(1).setCurrent(new ItemStack(DefaultValues.BLOCKED, 60));
        for (int i = 2; i < 10; i++) {
            menu.slots.get(i).setCurrent(new ItemStack(DefaultValues.OPEN, 64));
        }
        menu.slots.get(45).setCurrent(new ItemStack(DefaultValues.BLOCKED, 10));
        menu.transferStackInSlot(player, 45);
        assertEquals(64, menu.slots.get(1).getCurrent().getCount());
        assertEquals(6, menu.slots.get(45).getCurrent().getCount());
    }

    @Test
    void takingTheResultWhileTheGridStillHoldsAnotherShowsTheNext() {
        Registration.registerAll();
        player.setWorld(level);
        PlayerInventoryMenu menu = new PlayerInventoryMenu(2, new ComponentFont(player),
            ScreenHandler.create(level, new PackedVec3i(0, 64, 0)));
        menu.slots.get(1).setCurrent(new ItemStack(DefaultValues.BLOCKED, 2));
        menu.slots.get(2).setCurrent(new ItemStack(DefaultValues.OPEN, 2));
        menu.quickMoveItem(player, 0);
        assertEquals(1, menu.slots.get(1).getCurrent().getCount());
        assertSame(DefaultValues.BLOCKED, menu.slots.get(0).getCurrent().getItem());
        assertEquals(2, menu.slots.get(0).getCurrent().getCount());
    }
}
