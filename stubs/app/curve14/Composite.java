// Stand-in for the host engine's function user builder: a builder that functions can be added to and that unwraps to itself.
package app.curve14;

import app6.Pipeline;

public interface Composite {

    /** Adds a function built by the given builder; returns the builder. */
    Object addItem(Pipeline function);

    /** The builder itself. */
    Object getSelfObject();
}
