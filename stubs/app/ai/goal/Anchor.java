// Stand-in for the host engine's generation step holder: the step that a biome feature named by its origin runs in.
package app.ai.goal;

import goal.Step;

public final class Anchor {

    /** Features placed from the origin run in the first step. */
    public static final Step ORIGIN = Step.PRE;

    private Anchor() {
    }
}
