package ai.memory.goal;

/**
 * A read position over a sequence of elements (the entries of a lookup, the metadata of a page, the
 * instructions a rewriter reads): it starts at the first element and moves on one at a time.
 */
public class Cursor {

    private int position;

    /** The index of the element the cursor is at. */
    public int getPosition() {
        return position;
    }

    /** Moves on to the next element. */
    public void advance() {
        position++;
    }
}
