// Stand-in for the host engine's generation step holder, under the name Layout: the step that a biome feature named by its origin runs in.
package goal;

public final class Layout {

    /** Features placed from the origin run in the first step. */
    public static final Step ORIGIN = Step.PRE;

    private Layout() {
    }
}
