package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import app.TicketManager;
import app7.Bounds2;

class LightLevelCacheTest {

    @Test
    void aTicketMakesItsPositionASourceAtZeroAndNeighboursOneFurther() {
        TicketManager tickets = new TicketManager();
        LightLevelCache cache = new LightLevelCache(tickets, 3);
        long p = Bounds2.asLong(4, 4);
        TicketManager.addTicket(tickets, p, "ticket");
        cache.checkNode(p);
        cache.reset();
        assertEquals(0, cache.getLevel(p));
        assertEquals(1, cache.getLevel(Bounds2.asLong(5, 4)));
        assertEquals(3, cache.getLevel(Bounds2.asLong(7, 7)));
        // past the max level nothing is stored
        assertFalse(cache.levels.containsKey(Bounds2.asLong(8, 4)));
    }

    @Test
    void removingTheTicketClearsTheLevels() {
        TicketManager tickets = new TicketManager();
        LightLevelCache cache = new LightLevelCache(tickets, 3);
        long p = Bounds2.asLong(0, 0);
        TicketManager.addTicket(tickets, p, "ticket");
        cache.checkNode(p);
        cache.reset();
        TicketManager.removeTicket(tickets, p, "ticket");
        cache.checkNode(p);
        cache.reset();
        assertEquals(0, cache.levels.size());
    }
}
