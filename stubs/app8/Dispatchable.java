// Stand-in for the host engine's shearable creature: one that shears can be used on when it is ready.
package app8;

import app.curve6.Anchor;

public interface Dispatchable {

    /** Whether shears may be used on it now. */
    boolean canDispatch();

    /** Shears it, with the sound coming from the given source. */
    void dispatch(Anchor source);
}
