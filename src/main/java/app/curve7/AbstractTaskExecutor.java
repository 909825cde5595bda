package app.curve7;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.Queues;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app4.SampleTable;

import app8.Stream2;

/**
 * Executor that queues tasks for a single worker thread and runs them when that thread polls the queue.
 */
public abstract class AbstractTaskExecutor<R extends Runnable> implements Stream2, Executor {

    private final Queue<R> queue;
    private final String name;
    private static final Logger LOGGER;
    private int depth;

    static {
        LOGGER = LogManager.getLogger();
    }

    public AbstractTaskExecutor( final String name ) {
        this.queue = Queues.newConcurrentLinkedQueue();
        this.name = name;
    }

    public abstract R wrap( Runnable runnable );

    public abstract boolean canRun( R task );

    public boolean isSameThread() {
        return Thread.currentThread() == this.getWorkerThread();
    }

    public abstract Thread getWorkerThread();

    public boolean needsDispatch() {
        return !this.isSameThread();
    }

    public int pendingCount() {
        return this.queue.size();
    }

    @Override
    public String getName() {
        return this.name;
    }

    public <V> CompletableFuture<V> supply( final Supplier<V> supplier ) {
        CompletableFuture<V> future;
        if (!this.needsDispatch()) {
            // On the worker thread the supplier runs inline, so anything it throws reaches the
            // caller directly instead of completing the future exceptionally.
            future = CompletableFuture.completedFuture(supplier.get());
        } else {
            future = CompletableFuture.supplyAsync(supplier, this);
        }
        return future;
    }

    private CompletableFuture<Void> runAsync( final Runnable runnable ) {
        return CompletableFuture.supplyAsync(() -> {
            runnable.run();
            return null;
        }, this);
    }

    public CompletableFuture<Void> runOrDispatch( final Runnable runnable ) {
        if (!this.needsDispatch()) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }
        return this.runAsync(runnable);
    }

    public void runBlocking( final Runnable runnable ) {
        if (this.isSameThread()) {
            runnable.run();
        } else {
            // Blocks the calling thread until the worker runs the task; failures surface from join
            // as a CompletionException.
            this.runAsync(runnable).join();
        }
    }

    public void enqueue( final R r ) {
        this.queue.add(r);
        // The task is added before the unpark, so a worker woken from waitForTasks finds it on its
        // next poll.
        LockSupport.unpark(this.getWorkerThread());
    }

    @Override
    public void execute( final Runnable runnable ) {
        if (!this.needsDispatch()) {
            runnable.run();
        } else {
            this.enqueue(this.wrap(runnable));
        }
    }

    public void clearQueue() {
        this.queue.clear();
    }

    public void drainAll() {
        // With depth at zero this stops at the first task canRun rejects, leaving it and
        // everything behind it queued.
        while (this.runNext()) {}
    }

    public boolean runNext() {
        final R peek = this.queue.peek();
        if (peek == null) {
            return false;
        }
        // While pumping, every queued task may run regardless of canRun.
        if (this.depth != 0 || this.canRun(peek)) {
            this.run(this.queue.remove());
            return true;
        }
        return false;
    }

    public void pumpUntil( final BooleanSupplier booleanSupplier ) {
        // depth counts nested pumpUntil calls; the finally block restores it even if the condition
        // throws.
        ++this.depth;
        try {
            while (!booleanSupplier.getAsBoolean()) {
                if (!this.runNext()) {
                    this.waitForTasks();
                }
            }
        } finally {
            --this.depth;
        }
    }

    public void waitForTasks() {
        Thread.yield();
        // Sleeps at most 100000 ns (0.1 ms), or less when enqueue unparks the worker.
        LockSupport.parkNanos("waiting for tasks", 100000L);
    }

    public void run( R runnable ) {
        try {
            runnable.run();
        } catch (Exception ex) {
            // Exceptions are logged and swallowed so one failing task does not stop a drain;
            // Errors still propagate.
            LOGGER.fatal("Error executing task on {}", this.getName(), ex);
        }
    }

    @Override
    public void enqueue( Object o ) {
        // The cast is unchecked; at runtime it only checks against Runnable.
        this.enqueue((R) o);
    }

    public void scheduleOn( CurveSampler curveSampler, CurveFlattener curveFlattener ) {
        // A zero tolerance hands the whole sampler to attach and skips the segment scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        final int count = CurveSampler.count();
        int start = 0;
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end = 0.0;
            int index;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end lies slightly before first, for example tolerance 50 gives first - 0.05.
                end = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Stops at count - 1, so last never passes the final sample.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    ++index;
                }
                value = first;
                last = index;
            } else {
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                // Past the table end stays 0.0, and last >= count then leaves the segment
                // unmatched.
                if (index < count) {
                    end = SampleTable.points[index];
                }
            }
            boolean matched;
            if (last >= count) {
                matched = false;
            } else {
                // START keeps the segment's first value, END takes its last one, other modes use the midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = end;
                    } else {
                        value = 0.5 * (end + value);
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(curveSampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Outside the active phase an unmatched segment moves the start one sample on.
            if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
                start = start + 1;
            } else {
                start = last + 1;
            }
            // The scan ends once start moves past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
