package app.curve19;

import java.util.ArrayList;
import java.util.List;

import app.curve14.Context2;

/**
 * A connection's dispatcher of messages (app.audio.resample.SymbolCodec adds one to a connection;
 * app.curve13.CurveSmoother posts through it): messages of curves and of pages each go to a
 * channel of their own, whose queue keeps them in the order they were posted.
 */
public class Dispatcher {

    /** A channel that messages are posted to. */
    public static final class Channel {

        private final Queue queue = new Queue();

        public Queue queue() {
            return queue;
        }
    }

    /** The messages posted to a channel, in order. */
    public static final class Queue {

        private final List<Object> posted = new ArrayList<>();

        public synchronized void post(Object message) {
            posted.add(message);
        }

        /** Takes the first message posted and not yet taken, or null where none is left. */
        public synchronized Object poll() {
            return posted.isEmpty() ? null : posted.remove(0);
        }
    }

    private static final Channel CURVES = new Channel();

    private static final Channel PAGES = new Channel();

    private final Context2 context;

    public Dispatcher(Context2 context) {
        this.context = context;
    }

    public static Channel curveChannel() {
        return CURVES;
    }

    public static Channel pageChannel() {
        return PAGES;
    }
}
