package app.curve11;

import sinks.Sink;

/**
 * The sink of app.render2.Renderer's stream topology: like every sink it keeps the session items
 * it is given.
 */
public class ByteStreamWriter extends Sink {

    public ByteStreamWriter(Object owner) {
        super(owner);
    }
}
