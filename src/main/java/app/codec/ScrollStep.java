package app.codec;

import sinks.Sink;

/**
 * The sink of app.codec2.TaskRunner's stream topology: like every sink it keeps the session items
 * it is given.
 */
public class ScrollStep extends Sink {

    public ScrollStep(Object owner) {
        super(owner);
    }
}
