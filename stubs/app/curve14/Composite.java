// Stand-in for the host engine's chain builder contract: a builder that built parts can be added to and that unwraps to itself.
package app.curve14;

import app6.Pipeline;

public interface Composite {

    /** Adds the part built by the given builder; returns the builder. */
    Object addItem(Pipeline part);

    /** The builder itself. */
    Object getSelfObject();

    /** The part this builder builds; a builder overrides one of the two forms. */
    default app.ai.goal.ValueCombiner toTrace() {
        return build();
    }

    default app.ai.goal.ValueCombiner build() {
        return toTrace();
    }
}
