package app7;

import java.util.concurrent.TimeUnit;

import ai.memory.goal.Writer;
import app9.Clock2;
import render.Sink2;

/**
 * One exchange over a connection: the source its response body is read from ({@link #clock}), the
 * state it is in, and the channel that carries it. A body stream moves the state from 5 (reading
 * the body) to 6 (closed) once the body ends ({@link ai.memory.goal.BaseEncoder#flush}).
 */
public class Session4 {

    /** The source the response is read from. */
    public final Clock2 clock;

    /** The channel that carries this exchange; null once it is released. */
    public Channel channel;

    public int state;

    public Session4(Clock2 clock, Channel channel) {
        this.clock = clock;
        this.channel = channel;
    }

    /**
     * Detaches a body stream's time limit from the source: the writer no longer hands on to the
     * source's limit, and the source's limit is cleared for the next reader.
     */
    public void finish(Writer writer) {
        Sink2 old = writer.delegate();
        writer.setDelegate(new Sink2());
        old.timeout(0, TimeUnit.NANOSECONDS);
    }

    /** What carries an exchange: told when an exchange's body has been read to its end. */
    public interface Channel {

        /**
         * @param noNewExchanges whether the connection takes no further exchanges
         * @param session        the exchange that ended
         */
        void drain(boolean noNewExchanges, Session4 session);
    }
}
