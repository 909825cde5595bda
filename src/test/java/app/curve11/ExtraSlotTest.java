package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ContainerMenu;
import ai.patrol.ItemStack;
import app.curve17.SegmentBuffer;
import app.curve12.DefaultValues;

class ExtraSlotTest {

    private final ContainerMenu menu = new ContainerMenu(DefaultValues.APPLE);

    private final SortedLookup slot = new SortedLookup(menu, new SegmentBuffer(3), 2, 10, 20);

    @Test
    void theSlotTakesWhatTheMenuTakesAndLeavesBesides() {
        assertTrue(slot.contains(new ItemStack(DefaultValues.APPLE)));
        assertTrue(slot.contains(new ItemStack(DefaultValues.LEAF)));
        assertFalse(slot.contains(new ItemStack(DefaultValues.ACORN)));
        assertFalse(slot.contains(ItemStack.EMPTY));
    }

    @Test
    void theSlotTakesOneLeafAndOfOtherStacksAsManyAsItsContainerTakesASlot() {
        assertEquals(1, slot.indexOf(new ItemStack(DefaultValues.LEAF, 5)));
        assertEquals(64, slot.indexOf(new ItemStack(DefaultValues.APPLE)));
    }
}
