// Stand-in for the host engine's layer pixel function: the value of a layer at one cell.
package app.curve7;

@FunctionalInterface
public interface ValueLoader {

    /** The value at the cell x, y. */
    int load(int x, int y);
}
