// Stand-in for the host engine's state container: the owner (a block or fluid) and every state it can be in.
package app.curve2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Context<O, S> {

    private final List<S> states;

    public Context(O owner, List<S> states) {
        this.states = new ArrayList<>(states);
    }

    /** The first state built, the one whose properties all hold their first value. */
    public S getRoot() {
        return states.get(0);
    }

    public List<S> getStates() {
        return Collections.unmodifiableList(states);
    }
}
