package app.codec2;

import sinks.Sink;

/**
 * The handler of app4.CurveWalker's stream topology: like a sink it keeps the session items it is
 * given.
 */
public class WalkerHandler extends Sink {

    public WalkerHandler(Object owner) {
        super(owner);
    }
}
