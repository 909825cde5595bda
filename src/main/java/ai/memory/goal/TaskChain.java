package ai.memory.goal;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import app.pathing.LoadError2;
import app3.AsyncTaskRunner;

/**
 * A chain of tasks that share one barrier: the tasks not yet released are pending, and the
 * barrier completes once the last of them is released.
 */
public class TaskChain {

    private final Set<AsyncTaskRunner> pending = ConcurrentHashMap.newKeySet();

    /** Completes when every task of the chain has been released. */
    public final CompletableFuture<LoadError2> finished = new CompletableFuture<>();

    public TaskChain(Collection<? extends AsyncTaskRunner> tasks) {
        pending.addAll(tasks);
    }

    /** The tasks of the chain not yet released. */
    public static Set<AsyncTaskRunner> pending(TaskChain chain) {
        return chain.pending;
    }
}
