package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BaseLayoutNode;
import ai.patrol.ItemStack;
import app.curve17.ItemList;
import app.curve20.Registration;
import app.geometry.Blocks;

class DoubleRangeSearchTest {

    @Test
    void theRegisteredGroupShowsANewDefaultStackEachTimeAndListsNoItemsOnThisSide() {
        Registration.registerAll();
        BaseLayoutNode group = BaseLayoutNode.byName("double_range_search");
        assertTrue(group instanceof DoubleRangeSearch);
        assertSame(group, BaseLayoutNode.GROUPS.get(group.getId()));
        ItemStack first = group.createStack();
        ItemStack second = group.createStack();
        assertNotSame(first, second);
        assertSame(Blocks.DEFAULT.asItem(), first.getItem());
        assertSame(Blocks.DEFAULT.asItem(), second.getItem());
        assertTrue(group.isValid());
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> group.loadItems(ItemList.empty()));
        assertEquals("Implement exception client-side.", thrown.getMessage());
    }
}
