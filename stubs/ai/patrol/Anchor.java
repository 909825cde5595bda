// Stand-in for the host engine's condition user builder: a builder that conditions can be added to and that unwraps to itself.
package ai.patrol;

import app6.Pipeline;

public interface Anchor {

    /** Adds a condition built by the given builder; returns the builder. */
    Object addItem(Pipeline condition);

    /** The builder itself. */
    Object getSelfObject();
}
