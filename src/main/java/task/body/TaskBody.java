package task.body;

import app.curve7.SearchTask;

/** The work of one execution of a search task, run on a worker: its source, then its target, with the arguments. */
public class TaskBody implements Runnable {

    private final SearchTask task;

    private final Object[] args;

    public TaskBody(SearchTask task, Object[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        task.source.execute(args);
        task.target.execute(args);
    }
}
