// Stand-in for the host engine's screen child that keeps itself up to date: the screen asks it each tick.
package app.search2;

public interface Updatable {

    /** Brings the child, and what it holds, up to date. */
    void refreshChildren();
}
