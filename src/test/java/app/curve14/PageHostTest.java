package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.EventAdapter;
import app.curve4.BaseMenu;
import app.curve9.PageRenderer;

/** The protocol translation set: its rewriters by packet id, its id shift and its connection adapter. */
class PageHostTest {

    @Test
    void itRegistersItsRewritersShiftsIdsPastTheInsertedSlotsAndAdaptsEachConnection() {
        PageHost host = new PageHost();
        host.init();
        List<BaseMenu.Registration> stages = host.getRegistrations();
        assertEquals(List.of(25, 70, 57, 3, 5, 50, 22), stages.stream().map(r -> r.fromId).toList());
        assertInstanceOf(PageRenderer.class, stages.get(5).handler);
        assertEquals(23, host.computeOffset(23));
        assertEquals(311, host.computeOffset(300));
        assertEquals(419, host.computeOffset(400));
        Context14 connection = new Context14(null);
        host.accept(connection);
        assertInstanceOf(EventAdapter.class, connection.getComponents().get(0));
    }
}
