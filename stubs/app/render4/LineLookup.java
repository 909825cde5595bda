// Stand-in for the host engine's layer context: the random source that area layers draw from.
package app.render4;

public interface LineLookup {

    /** A random whole number from 0 up to, but not including, the bound. */
    int lineAt(int bound);
}
