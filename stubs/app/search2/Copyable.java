// Stand-in for the host engine's entity that a player can fit out with gear: whether it can take it now, whether it has it, and fitting it.
package app.search2;

import app.curve6.Anchor;

public interface Copyable {

    /** Whether the entity has been fitted out already. */
    boolean isLocked();

    /** Whether the entity can be fitted out now. */
    boolean isReady();

    /** Fits the entity out; the sound of it plays under the given category. */
    void setAnchor(Anchor anchor);
}
