package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve5.SyncEntry;
import app.path.SyncEngine;

class SyncTaskTest {

    private static final long PERIOD = 2_000_000L;

    @Test
    void eachEntryIsSyncedWithACutoffOneAndAHalfPeriodsBeforeNow() {
        SyncEngine engine = new SyncEngine(PERIOD);
        SyncEntry first = new SyncEntry();
        SyncEntry second = new SyncEntry();
        engine.add(first);
        engine.add(second);

        long before = System.nanoTime();
        new SyncTask(engine).run();
        long after = System.nanoTime();

        for (SyncEntry entry : engine.getEntries()) {
            assertTrue(entry.getSyncedTo() >= before - 3_000_000L && entry.getSyncedTo() <= after - 3_000_000L);
        }
        assertEquals(first.getSyncedTo(), second.getSyncedTo());
    }

    @Test
    void aFailingEntryEndsThePassQuietlyAndLeavesTheEnginesEntries() {
        SyncEngine engine = new SyncEngine(PERIOD);
        SyncEntry after = new SyncEntry();
        engine.add(null);
        engine.add(after);

        new SyncTask(engine).run();

        assertEquals(Long.MIN_VALUE, after.getSyncedTo());
        assertEquals(2, engine.getEntries().size());
    }
}
