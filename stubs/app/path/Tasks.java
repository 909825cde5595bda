// Stand-in for the host engine's chunk task messages: a task for a chunk position that light work
// posts to the ticket manager's mailboxes, which runs the task when the mailbox is drained.
package app.path;

import java.util.function.IntSupplier;

public final class Tasks {

    private Tasks() {
    }

    /** A task for a chunk position. */
    public static class Message implements Runnable {

        private final Runnable task;

        public final long pos;

        Message(Runnable task, long pos) {
            this.task = task;
            this.pos = pos;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    /** A task for a chunk position; whether it clears the position's light work is not kept here. */
    public static Message lightTask(Runnable task, long pos, boolean clear) {
        return new Message(task, pos);
    }

    /** A task for a chunk position; the supplier of its level is not kept here. */
    public static Message lightTaskWithFallback(Runnable task, long pos, IntSupplier level) {
        return new Message(task, pos);
    }
}
