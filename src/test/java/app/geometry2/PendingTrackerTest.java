package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.junit.jupiter.api.Test;

import ai.memory.goal.TaskChain;
import app3.AsyncTaskRunner;

class PendingTrackerTest {

    private static final Executor SAME_THREAD = Runnable::run;

    @Test
    void theBarrierCompletesOnceBothTrackersAreReleased() throws Exception {
        AsyncTaskRunner first = (dispatcher, source, logger, progress, histogram, conversion) -> null;
        AsyncTaskRunner second = (dispatcher, source, logger, progress, histogram, conversion) -> null;
        TaskChain chain = new TaskChain(List.of(first, second));
        CompletableFuture<Void> done = CompletableFuture.completedFuture(null);

        CompletableFuture<String> a = new PendingTracker(chain, SAME_THREAD, first, done).releaseAndChain("a");
        assertFalse(chain.finished.isDone());
        assertFalse(a.isDone());
        assertEquals(1, TaskChain.pending(chain).size());

        CompletableFuture<String> b = new PendingTracker(chain, SAME_THREAD, second, done).releaseAndChain("b");
        assertTrue(chain.finished.isDone());
        assertEquals("a", a.get());
        assertEquals("b", b.get());
    }

    @Test
    void aReleasedTrackerWaitsForItsOwnFutureToo() {
        AsyncTaskRunner only = (dispatcher, source, logger, progress, histogram, conversion) -> null;
        TaskChain chain = new TaskChain(List.of(only));
        CompletableFuture<Void> own = new CompletableFuture<>();
        CompletableFuture<Integer> result = new PendingTracker(chain, SAME_THREAD, only, own).releaseAndChain(7);
        assertTrue(chain.finished.isDone());
        assertFalse(result.isDone());
        own.complete(null);
        assertEquals(7, result.join());
    }
}
