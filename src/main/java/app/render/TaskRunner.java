package app.render;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work: {@link #submit} hands a task to the shared pool of worker threads (one a processor,
 * daemon threads); a runner of a context queues tasks with {@link #add} and runs them, in order,
 * when it is run.
 */
public class TaskRunner implements Runnable {

    private static ExecutorService pool;

    private final Object context;

    private final Deque<Runnable> queue = new ArrayDeque<>();

    public TaskRunner(Object context) {
        this.context = context;
    }

    private static synchronized ExecutorService pool() {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), task -> {
                Thread thread = new Thread(task, "TaskRunner");
                thread.setDaemon(true);
                return thread;
            });
        }
        return pool;
    }

    /** Starts the task on a worker thread; the future ends when the task does. */
    public static Future<?> submit(Runnable task) {
        return pool().submit(task);
    }

    public synchronized void add(Runnable task) {
        queue.addLast(task);
    }

    /** Runs the queued tasks in the order they were added, and those they add. */
    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (this) {
                task = queue.pollFirst();
            }
            if (task == null) return;
            task.run();
        }
    }
}
