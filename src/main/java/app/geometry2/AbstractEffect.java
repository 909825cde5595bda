package app.geometry2;

import app.curve19.Keys;

/**
 * A {@link StreamTopology} that its subclass sets up in {@link #build()} or, under the other name
 * that subclasses use, {@link #configure()}.
 */
public abstract class AbstractEffect extends StreamTopology {

    protected AbstractEffect() {
    }

    /** Sets the topology up through {@link #configure()}, unless a subclass builds it itself. */
    @Override
    public void build() {
        configure();
    }

    /** Sets the topology up; the plain effect adds nothing. */
    public void configure() {
    }

    /** Passes a value of the given kind through unchanged, as {@link #link(Keys)} does. */
    public void log(Keys type) {
        link(type);
    }
}
