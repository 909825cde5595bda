package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;

import org.junit.jupiter.api.Test;

import app.TicketManager;
import app.curve9.Counted;
import app4.Bucket;
import app7.Bounds2;

/** The ticket level of each chunk, spread to the chunks around it and handed to the chunk holders. */
class TimelineIndexTest {

    private final TicketManager tickets = new TicketManager();
    private final TimelineIndex index = new TimelineIndex(tickets);

    /** Puts a ticket of the level on the chunk and tells the index, as the ticket manager does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addTicket(int x, int z, int level) {
        long pos = Bounds2.asLong(x, z);
        Bucket<Counted<?>> held = (Bucket<Counted<?>>) TicketManager.getChunkTickets(tickets)
            .computeIfAbsent(pos, p -> new Bucket<Counted<?>>(Comparator.comparingInt(Counted::total)));
        held.add(new Counted<>("player", level, pos));
        index.checkNode(pos);
    }

    private int level(int x, int z) {
        return tickets.getChunkHolder(Bounds2.asLong(x, z)).getMaxIndex();
    }

    @Test
    void aTicketOfLevel31GivesItsChunkLevel31AndTheChunksAroundOneMoreARing() {
        addTicket(0, 0, 31);
        index.update(10_000);
        assertEquals(31, level(0, 0));
        assertEquals(32, level(1, -1));
        assertEquals(33, level(-2, 2));
        assertNull(tickets.getChunkHolder(Bounds2.asLong(3, 0)), "level 34 is past the last loaded level");
        assertTrue(TicketManager.getPendingHolders(tickets).contains(tickets.getChunkHolder(0L)));
    }

    @Test
    void theLowestTicketOfAChunkAndOfItsNeighboursDecides() {
        addTicket(0, 0, 33);
        addTicket(0, 0, 32);
        addTicket(5, 0, 33);
        addTicket(6, 0, 30);
        index.update(10_000);
        assertEquals(32, level(0, 0));
        assertEquals(31, level(5, 0));
        assertEquals(30, level(6, 0));
    }

    @Test
    void updatesRunAsFarAsTheirLimitAndGoOnWhereTheyStopped() {
        addTicket(0, 0, 31);
        assertEquals(0, index.update(1));
        assertEquals(31, level(0, 0));
        assertNull(tickets.getChunkHolder(Bounds2.asLong(1, 0)));
        assertTrue(index.update(10_000) > 0);
        assertEquals(32, level(1, 0));
    }
}
