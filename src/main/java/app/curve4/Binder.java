package app.curve4;

import app.curve20.ThrowingConsumer;
import sampling.Session8;

/**
 * The first stage of a topology: it binds each message it is handed to the topology that handles
 * it, so that the message carries that topology's class.
 */
public class Binder implements ThrowingConsumer {

    private final Object owner;

    public Binder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Session8 session) {
        session.attach(owner.getClass());
    }
}
