package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve.Holder;
import app.curve2.DragFlag;
import app.curve17.ItemRenderer;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.SegmentIndex;
import app.curve5.BaseContainerScreen;
import app.curve9.ContainerScreen;
import app.pathing.Container;
import app.render2.AbstractCurveFiller;
import app.text.StringTextComponent;

/** The container screens' base, through the item-combining screen, and the chest menu, opened and clicked as the client does. */
class ContainerScreenTest {

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    /** The item-combining screen on the two-input recipe menu that its registered menu type builds. */
    private ContainerScreen<BaseContainerScreen> open(Context client, int width, int height) {
        player.setWorld(new World());
        Registration.registerAll();
        BaseContainerScreen menu = (BaseContainerScreen) Holder.MENUS.get(new ResourceLocation("text_layout")).apply(1, player.font);
        ContainerScreen<BaseContainerScreen> screen = new ContainerScreen<>(menu, player.font, new StringTextComponent("Combine"),
            new ResourceLocation("textures/gui/container/combining.png"));
        screen.initScreen(client, width, height);
        return screen;
    }

    @Test
    void theBoxIsCentredInTheWindow() {
        ContainerScreen<BaseContainerScreen> screen = open(Context.getInstance(), 427, 240);
        assertEquals(125, screen.leftPos);
        assertEquals(37, screen.originY);
        assertEquals(72, screen.inventoryLabelY);
    }

    @Test
    void releasingADragOverThreeSlotsSendsTheDragSequence() {
        Context client = Context.getInstance();
        AbstractCurveFiller before = client.player;
        client.player = player;
        try {
            dragOverThreeSlots(client);
        } finally {
            client.player = before;
        }
    }

    private void dragOverThreeSlots(Context client) {
        ContainerScreen<BaseContainerScreen> screen = open(client, 176, 166);
        player.font.setCarried(new ItemStack(new Base("gem"), 5));
        client.slotClicks.clear();
        // A right-button drag (one item a slot) over the first three slots of the player's grid, all empty.
        screen.allowsSelection = true;
        for (int column = 0; column < 3; column++) {
            screen.handlePointer(8 + column * 18 + 1, 84 + 1, 1, 0, 0);
        }
        assertEquals(3, screen.dragSplittingSlots.size());
        ItemStack share = new ItemStack(new Base("gem"), 5);
        Container.distributeDrag(screen.dragSplittingSlots, 1, share, 0);
        assertEquals(1, share.getCount());
        assertEquals(2, 5 - 3 * share.getCount());

        // The screen opens with a release pending (the click that starts a drag clears it), so the
        // first release is swallowed.
        screen.mouseReleased(8 + 2 * 18 + 1, 84 + 1, 0);
        assertTrue(client.slotClicks.isEmpty());
        screen.allowsSelection = true;
        screen.mouseReleased(8 + 2 * 18 + 1, 84 + 1, 0);
        List<Context.SlotClick> clicks = client.slotClicks;
        assertEquals(5, clicks.size());
        assertEquals(-999, clicks.get(0).index);
        assertEquals(Container.encode(0, 0), clicks.get(0).button);
        assertEquals(Container.encode(1, 0), clicks.get(2).button);
        // each slot named by its place in the menu: the player's grid follows the menu's three slots
        assertEquals(Set.of(3, 4, 5), Set.of(clicks.get(1).index, clicks.get(2).index, clicks.get(3).index));
        assertEquals(-999, clicks.get(4).index);
        assertEquals(Container.encode(2, 0), clicks.get(4).button);
        assertTrue(clicks.stream().allMatch(c -> c.kind == DragFlag.QUICK_CRAFT && c.syncId == 1));
    }

    @Test
    void aDragOverTheHotbarsFirstThreeSlotsPreviewsOneInEachAndTheRestOnTheCursor() {
        Context client = Context.getInstance();
        AbstractCurveFiller before = client.player;
        client.player = player;
        try {
            ContainerScreen<BaseContainerScreen> screen = open(client, 176, 166);
            player.font.setCarried(new ItemStack(new Base("gem"), 5));
            // a right-button drag from the hotbar's first slot (its inventory's slot 0, at 8, 142)
            screen.mouseClicked(9.0, 143.0, 1);
            for (int column = 0; column < 3; column++) {
                screen.handlePointer(8 + column * 18 + 1, 143, 1, 0, 0);
            }
            int from = screen.itemRenderer.getDrawn().size();
            screen.render(new app.search2.SplinePath(), 60, 147, 0.0F);
            List<ItemRenderer.Draw> drawn = screen.itemRenderer.getDrawn().subList(from, screen.itemRenderer.getDrawn().size());
            for (int column = 0; column < 3; column++) {
                int x = 8 + column * 18;
                assertTrue(drawn.stream().anyMatch(d -> d.x == x && d.y == 142 && d.stack.getCount() == 1 && d.overlay == null));
            }
            ItemRenderer.Draw cursor = drawn.get(drawn.size() - 1);
            assertEquals(2, cursor.stack.getCount());
        } finally {
            client.player = before;
        }
    }

    @Test
    void shiftClickingAChestSlotMovesItsStackIntoThePlayersSlots() {
        InventoryContainer menu = new InventoryContainer(1, player.font);
        SegmentIndex first = menu.slots.get(0);
        first.setItem(new ItemStack(new Base("gem"), 7));
        ItemStack moved = menu.transferStackInSlot(player, 0);
        assertEquals(7, moved.getCount());
        assertTrue(first.getCurrent().isEmpty());
        assertEquals(63, menu.slots.size());
        int inPlayerSlots = 0;
        for (int i = 27; i < 63; i++) {
            inPlayerSlots += menu.slots.get(i).getCurrent().getCount();
        }
        assertEquals(7, inPlayerSlots);
    }

    @Test
    void shiftClickingAPlayerSlotMovesItsStackIntoTheChest() {
        InventoryContainer menu = new InventoryContainer(1, player.font);
        SegmentIndex hotbar = menu.slots.get(54);
        hotbar.setItem(new ItemStack(new Base("gem"), 3));
        assertEquals(3, menu.transferStackInSlot(player, 54).getCount());
        assertTrue(hotbar.getCurrent().isEmpty());
        assertEquals(3, menu.slots.get(0).getCurrent().getCount());
        assertTrue(menu.transferStackInSlot(player, 1).isEmpty(), "an empty slot moves nothing");
    }

    @Test
    void twoClicksOnOneSlotWithinAQuarterSecondAndTheReleaseCollectAllOfItsKind() {
        Context client = Context.getInstance();
        AbstractCurveFiller before = client.player;
        client.player = player;
        try {
            ContainerScreen<BaseContainerScreen> screen = open(client, 176, 166);
            client.slotClicks.clear();
            // the first slot of the player's grid, at 8, 84 in the box: the menu's slot 3 (its
            // inventory's slot 9)
            screen.mouseClicked(9.0, 85.0, 0);
            screen.mouseReleased(9.0, 85.0, 0);
            screen.mouseClicked(9.0, 85.0, 0);
            screen.mouseReleased(9.0, 85.0, 0);

            List<Context.SlotClick> clicks = client.slotClicks;
            assertEquals(3, clicks.size());
            assertEquals(DragFlag.DEFAULT, clicks.get(0).kind);
            assertEquals(DragFlag.PICKUP_ALL, clicks.get(2).kind);
            assertEquals(3, clicks.get(0).index);
            assertEquals(3, clicks.get(2).index);
        } finally {
            client.player = before;
        }
    }

    @Test
    void theSlotUnderTheMouseIsLitWhiteAsTheScreenRenders() {
        Context client = Context.getInstance();
        AbstractCurveFiller before = client.player;
        client.player = player;
        try {
            ContainerScreen<BaseContainerScreen> screen = open(client, 176, 166);
            // the first slot of the player's grid, at 8, 84 in the box, which starts at 0, 0
            screen.render(new app.search2.SplinePath(), 9, 85, 0.0F);
            assertEquals(0xFFFFFF, app.render4.ShapeRenderer.readPixelColor(12, 88, 0) & 0xFFFFFF);
        } finally {
            client.player = before;
        }
    }
}
