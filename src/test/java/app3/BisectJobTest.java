package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve17.Player;
import app.curve2.Task;
import app.geometry.SearchState;

class BisectJobTest {

    @Test
    void theTaskRunsItsFirstCallbackOnceAndDropsItsWorker() {
        int[] runs = new int[1];
        boolean[] done = new boolean[1];
        Player[] workers = {new Player()};
        Task task = new BisectJob(new SearchState(), done, new Runnable[] {() -> runs[0]++}, workers);
        task.execute();
        task.execute();
        assertEquals(1, runs[0]);
        assertTrue(done[0]);
        assertNull(workers[0]);
    }

    @Test
    void aTaskWhoseFlagIsAlreadySetDoesNothing() {
        int[] runs = new int[1];
        Player[] workers = {new Player()};
        new BisectJob(new SearchState(), new boolean[] {true}, new Runnable[] {() -> runs[0]++}, workers).execute();
        assertEquals(0, runs[0]);
        assertEquals(1, workers.length);
        assertTrue(workers[0] != null);
    }
}
