// Stand-in for the host engine's timer callback: an action that the timer runs on its target when its time comes.
package app.curve10;

import app.curve2.Batch;

public interface DelayedAction {

    /** Runs the action on the target; the batch is the timer that held it, the time when it ran. */
    void run(Object target, Batch batch, long time);
}
