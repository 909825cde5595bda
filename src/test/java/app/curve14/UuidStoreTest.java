package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import app.curve6.CacheRule;

class UuidStoreTest {

    private static final CacheRule PRAISE = new CacheRule("praise", 2, 10, 3);

    private static final CacheRule BLAME = new CacheRule("blame", -1, 20, 1);

    private final UUID owner = new UUID(1, 2);

    @Test
    void addingStopsAtTheRulesCapButKeepsALargerCount() {
        UuidStore store = new UuidStore();
        store.add(owner, PRAISE, 8);
        store.add(owner, PRAISE, 5);
        assertEquals(10, store.countMatching(owner, rule -> rule == PRAISE));
        store.add(owner, BLAME, 12);
        assertEquals(22, store.countMatching(owner, rule -> true));
        assertEquals(0, store.countMatching(new UUID(3, 4), rule -> true));
        // taking away to nothing drops the count, and then the owner
        store.add(owner, BLAME, -12);
        store.add(owner, PRAISE, -10);
        assertEquals(0, store.countMatching(owner, rule -> true));
    }

    @Test
    void eachTickTakesOneOffEveryCountUntilItIsGone() {
        UuidStore store = new UuidStore();
        store.add(owner, PRAISE, 2);
        store.add(owner, BLAME, 1);
        store.tick();
        assertEquals(1, store.countMatching(owner, rule -> rule == PRAISE));
        assertEquals(0, store.countMatching(owner, rule -> rule == BLAME));
        store.tick();
        assertEquals(0, store.countMatching(owner, rule -> true));
    }

    @Test
    void handingOnTakesTheRulesShareOffAndKeepsOnlyWhatIsLeftFromTwo() {
        UuidStore from = new UuidStore();
        from.add(owner, PRAISE, 9);
        UUID other = new UUID(5, 6);
        from.add(other, PRAISE, 4);
        UuidStore to = new UuidStore();
        to.absorb(from, new Random(3), 10);
        // 9 - 3 = 6 carries over; 4 - 3 = 1 is too little
        assertEquals(6, to.countMatching(owner, rule -> true));
        assertEquals(0, to.countMatching(other, rule -> true));
        // a larger count already there stays
        to.add(owner, PRAISE, 2);
        to.absorb(from, new Random(3), 10);
        assertEquals(8, to.countMatching(owner, rule -> true));
    }

    @Test
    void theCountsComeBackFromTheirWrittenFormAndBadEntriesAreSkipped() {
        UuidStore store = new UuidStore();
        store.add(owner, PRAISE, 7);
        store.add(owner, BLAME, 4);
        Dynamic<Object> written = store.serialize(DynamicOps.PLAIN);
        assertEquals(2, ((List<?>) written.getValue()).size());

        UuidStore read = new UuidStore();
        read.deserialize(written);
        assertEquals(7, read.countMatching(owner, rule -> rule == PRAISE));
        assertEquals(4, read.countMatching(owner, rule -> rule == BLAME));

        UuidStore partly = new UuidStore();
        partly.deserialize(new Dynamic<>(DynamicOps.PLAIN, List.of(
            Map.of("owner", owner.toString(), "kind", "unknown", "amount", 3),
            "not an entry",
            Map.of("owner", owner.toString(), "kind", "praise", "amount", 5))));
        assertEquals(5, partly.countMatching(owner, rule -> true));
    }
}
