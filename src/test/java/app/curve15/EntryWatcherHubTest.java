package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.GameRule;
import app.curve.ScoreboardEvent;
import app.curve14.EntryChange;
import app.curve14.StatusUpdate;
import app.curve20.Scoreboard;
import app.curve9.Node2;
import app.geom.CacheKey;
import app.geometry2.Handler;
import app.sampling.Status;
import app.search2.Context2;
import app.search2.NodeRef;
import app8.ValueHolder;

class EntryWatcherHubTest {

    private final GameRule server = new GameRule();

    private final CacheKey player = new CacheKey(new Context2());

    private final EntryWatcherHub hub = new EntryWatcherHub(server);

    private final Node2 kills = new Node2("kills");

    EntryWatcherHubTest() {
        server.getDispatcher().getCacheKeys().add(player);
    }

    private List<Handler<?>> delivered() {
        return player.connection.getDelivered();
    }

    private List<Object> sent() {
        return server.getDispatcher().getSent();
    }

    @Test
    void anObjectiveShownInSlotOneIsSentWithItsSlotAndScores() {
        hub.onItemAdded(new ValueHolder(kills, "alice", 5));
        assertTrue(sent().isEmpty());

        hub.onEntryInserted(1, kills);
        assertEquals(3, delivered().size());
        NodeRef node = assertInstanceOf(NodeRef.class, delivered().get(0));
        assertSame(kills, node.getNode());
        assertEquals(0, node.getMethod());
        EntryChange slot = assertInstanceOf(EntryChange.class, delivered().get(1));
        assertEquals(1, slot.getSlot());
        assertEquals("kills", slot.getName());
        StatusUpdate score = assertInstanceOf(StatusUpdate.class, delivered().get(2));
        assertEquals(Status.ADDED, score.getStatus());
        assertEquals("kills", score.getName());
        assertEquals("alice", score.getValue());
        assertEquals(5, score.getFlags());
    }

    @Test
    void aWatchedObjectiveSendsItsScoresAndIsDetachedWhenReplaced() {
        hub.onEntryInserted(1, kills);
        hub.onItemAdded(new ValueHolder(kills, "bob", 2));
        StatusUpdate score = assertInstanceOf(StatusUpdate.class, sent().get(0));
        assertEquals("bob", score.getValue());
        hub.onKeyChanged("bob", kills);
        assertEquals(Status.UPDATED, ((StatusUpdate) sent().get(1)).getStatus());

        delivered().clear();
        Node2 deaths = new Node2("deaths");
        hub.onEntryInserted(1, deaths);
        NodeRef removed = assertInstanceOf(NodeRef.class, delivered().get(0));
        assertSame(kills, removed.getNode());
        assertEquals(1, removed.getMethod());
        assertSame(deaths, ((NodeRef) delivered().get(1)).getNode());
        assertEquals(3, delivered().size());

        // shown in a second slot too, the objective stays watched and only the slot is sent
        hub.onEntryInserted(2, deaths);
        sent().clear();
        hub.onEntryInserted(2, kills);
        EntryChange change = assertInstanceOf(EntryChange.class, sent().get(0));
        assertEquals("kills", change.getName());
    }

    @Test
    void teamChangesAreSentToEveryoneAndQueuedTasksRunAfterEachChange() {
        int[] runs = {0};
        hub.queueTask(() -> runs[0]++);
        Scoreboard red = new Scoreboard("red");
        assertTrue(hub.canRegister("alice", red));
        assertFalse(hub.canRegister("alice", red));
        hub.onPathRemoved("alice", red);
        hub.onNodeAdded(red);

        ScoreboardEvent joined = assertInstanceOf(ScoreboardEvent.class, sent().get(0));
        assertEquals(List.of("alice"), joined.getEntries());
        assertEquals(3, joined.getMethod());
        assertEquals(4, ((ScoreboardEvent) sent().get(1)).getMethod());
        assertEquals(1, ((ScoreboardEvent) sent().get(2)).getMethod());
        assertEquals(3, sent().size());
        assertEquals(3, runs[0]);
    }
}
