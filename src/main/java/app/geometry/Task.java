package app.geometry;

/**
 * The work that a dispatcher hands to the task runner: the dispatcher and the values it was
 * dispatched with, run on a worker thread. Nothing in the tree gives it more to do than to be
 * run.
 */
public class Task implements Runnable {

    private final Object owner;

    private final Object[] args;

    public Task(Object owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
    }
}
