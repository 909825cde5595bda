package app.curve20;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.codec2.PrioritizedTask;
import app.curve12.TaskResult;
import app.render3.GridController;
import app.search.TaskRequest;

/**
 * The rebuild task of one section of the grid, over the region it reads. Each submitted request
 * waits; executing the task cancels it, and every request still waiting with it.
 */
public class Tracker extends PrioritizedTask {

    private final Object region;

    private final List<CompletableFuture<TaskResult>> pending = new ArrayList<>();

    private boolean cancelled;

    public Tracker(GridController context, double priority, Object region) {
        super(context, priority);
        this.region = region;
    }

    @Override
    public synchronized CompletableFuture<TaskResult> submit(TaskRequest request) {
        CompletableFuture<TaskResult> future = new CompletableFuture<>();
        if (cancelled) {
            future.cancel(false);
        } else {
            pending.add(future);
        }
        return future;
    }

    @Override
    public synchronized void execute() {
        cancelled = true;
        for (CompletableFuture<TaskResult> future : pending) future.cancel(false);
        pending.clear();
    }
}
