package output;

import sinks.Sink;

/**
 * The sink of app.codec2.FrameSynthesizer's stream topology: like every sink it
 * keeps the session items it is given.
 */
public class FrameSink extends Sink {

    public FrameSink(Object owner) {
        super(owner);
    }
}
