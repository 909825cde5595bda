package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.sampling.StorageMenu;

/** The container bound to a menu: each change is told to the menu, and the close listener runs. */
class SchedulerTest {

    @Test
    void eachChangeIsBroadcastToTheMenuAndRunsItsCloseListener() {
        StorageMenu menu = new StorageMenu();
        AtomicInteger closed = new AtomicInteger();
        menu.setCloseListener(closed::incrementAndGet);
        Scheduler container = new Scheduler(menu, 3);
        container.setPage(1, new ItemStack(new Base(null), 4));
        assertEquals(1, menu.getChanges().size());
        assertSame(container, menu.getChanges().get(0));
        assertEquals(1, closed.get());
        container.getPageRange(1, 2);
        assertEquals(2, menu.getChanges().size());
        assertEquals(2, closed.get());
        assertEquals(2, container.getPage(1).getCount());
    }
}
