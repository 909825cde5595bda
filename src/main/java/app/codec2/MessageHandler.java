package app.codec2;

import sinks.Sink;

/**
 * The handler of resample.Session6's stream topology, its last step: like every sink it keeps the
 * session items it is given.
 */
public class MessageHandler extends Sink {

    public MessageHandler(Object owner) {
        super(owner);
    }
}
