package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.curve2.TaskExecutor;

/** The worker-thread executor, with the test's own thread as its worker. */
class TaskExecutorTest {

    private final Thread worker = Thread.currentThread();

    private final List<String> ran = new ArrayList<>();

    private boolean runnable = true;

    private final AbstractTaskExecutor<Runnable> executor = new AbstractTaskExecutor<Runnable>("worker") {
        @Override
        public Runnable wrap(Runnable runnable) {
            return runnable;
        }

        @Override
        public boolean canRun(Runnable task) {
            return runnable;
        }

        @Override
        public Thread getWorkerThread() {
            return worker;
        }
    };

    private Runnable task(String name) {
        return () -> ran.add(name);
    }

    private void fromAnotherThread(Runnable... tasks) throws InterruptedException {
        Thread other = new Thread(() -> {
            for (Runnable task : tasks) {
                executor.execute(task);
            }
        });
        other.start();
        other.join();
    }

    @Test
    void tasksQueuedFromAnotherThreadRunInOrderWhenTheWorkerDrains() throws InterruptedException {
        fromAnotherThread(task("a"), task("b"), task("c"));
        assertEquals(3, executor.pendingCount());
        assertTrue(ran.isEmpty());

        executor.drainAll();
        assertEquals(List.of("a", "b", "c"), ran);
        assertEquals(0, executor.pendingCount());
    }

    @Test
    void onTheWorkerWorkRunsAtOnce() {
        executor.execute(task("now"));
        CompletableFuture<Integer> value = executor.supply(() -> 7);
        assertEquals(List.of("now"), ran);
        assertTrue(value.isDone());
        assertEquals(7, value.join());
        assertEquals(0, executor.pendingCount());
    }

    @Test
    void aTaskThatMayNotRunHoldsTheDrainButPumpingRunsEveryTask() throws InterruptedException {
        runnable = false;
        fromAnotherThread(task("a"), task("b"));
        executor.drainAll();
        assertTrue(ran.isEmpty());
        assertEquals(2, executor.pendingCount());

        executor.pumpUntil(() -> ran.size() == 2);
        assertEquals(List.of("a", "b"), ran);
    }

    @Test
    void aFailingTaskDoesNotStopTheDrain() throws InterruptedException {
        fromAnotherThread(() -> {
            throw new IllegalStateException("broken");
        }, task("after"));
        executor.drainAll();
        assertEquals(List.of("after"), ran);
    }

    /** A job that records its name and arguments and ends the wait once it is the target. */
    private TaskExecutor job(String name, List<String> log, CompletableFuture<Void> done) {
        return new TaskExecutor() {
            @Override
            public void execute(Object... args) {
                synchronized (log) {
                    log.add(name + java.util.Arrays.toString(args));
                }
                if (name.equals("target")) {
                    done.complete(null);
                }
            }
        };
    }

    @Test
    void aSearchTaskRunsItsSourceThenItsTargetWithItsArgumentsOnAWorker() throws Exception {
        List<String> log = new ArrayList<>();
        CompletableFuture<Void> done = new CompletableFuture<>();
        new SearchTask(job("source", log, done), job("target", log, done)).execute("a", 2);
        done.get(5, TimeUnit.SECONDS);
        assertEquals(List.of("source[a, 2]", "target[a, 2]"), log);
    }
}
