package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkSource;
import ai.patrol.Request;
import app.audio.resample2.Logger2;
import app.codec2.Kind;
import app.pathing.LoadError2;
import app6.Dispatcher;

class ConnectorTest {

    private final List<String> lines = new ArrayList<>();

    /** The reload's barrier: what each listener hands over waits until the gate opens. */
    private final CompletableFuture<Object> gate = new CompletableFuture<>();

    private final List<Object> released = new ArrayList<>();

    private final Dispatcher barrier = new Dispatcher() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> CompletableFuture<T> releaseAndChain(T value) {
            released.add(value);
            return gate.thenApply(ignored -> value);
        }
    };

    /** A profiler that writes down what it is told. */
    private final Logger2 profiler = new Logger2() {
        public void flush() { lines.add("start"); }
        public void close() { lines.add("end"); }
        public void log(String msg) { lines.add("push " + msg); }
        public void log(Supplier<String> supplier) { log(supplier.get()); }
        public void reset() { lines.add("pop"); }
        public void warn(String msg) { }
        public void warn(Supplier<String> supplier) { }
        public void error(String message) { }
        public void severe(Supplier<String> supplier) { }
    };

    private final List<Request> attached = new ArrayList<>();

    private final Connector listener = request -> {
        lines.add("attach");
        attached.add(request);
    };

    @Test
    void attachRunsOnTheBackgroundOnlyOnceTheBarrierOpensInsideTheProfilersSection() {
        ChunkSource resources = new ChunkSource();
        List<Runnable> background = new ArrayList<>();
        CompletableFuture<Void> done = listener.runAsync(barrier, resources, Kind.NONE, profiler, Runnable::run,
            background::add);
        assertEquals(List.of(LoadError2.DEFAULT), released);
        assertTrue(background.isEmpty());

        gate.complete(null);
        assertEquals(1, background.size());
        assertTrue(lines.isEmpty());
        background.get(0).run();
        assertEquals(List.of("start", "push listener", "attach", "pop", "end"), lines);
        assertSame(resources, attached.get(0));
        assertTrue(done.isDone());
    }

    @Test
    void aFailedBarrierSkipsAttachAndFailsTheResult() {
        CompletableFuture<Void> done = listener.runAsync(barrier, new ChunkSource(), Kind.NONE, profiler,
            Runnable::run, Runnable::run);
        gate.completeExceptionally(new IllegalStateException("reload cancelled"));
        assertTrue(done.isCompletedExceptionally());
        assertTrue(attached.isEmpty());
    }
}
