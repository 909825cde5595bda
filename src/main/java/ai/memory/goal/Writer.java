package ai.memory.goal;

import java.util.concurrent.TimeUnit;

import render.Sink2;

/**
 * A time limit that hands on to another one: a read bounded by this writer waits as long as its
 * delegate says, and setting the limit here sets the delegate's. The delegate can be swapped, so a
 * finished stream detaches its limit from the source it read ({@link app7.Session4#finish}).
 */
public class Writer extends Sink2 {

    private Sink2 delegate;

    public Writer(Sink2 delegate) {
        this.delegate = delegate;
    }

    public final Sink2 delegate() {
        return delegate;
    }

    public final Writer setDelegate(Sink2 delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public Sink2 timeout(long timeout, TimeUnit unit) {
        delegate.timeout(timeout, unit);
        return this;
    }
}
