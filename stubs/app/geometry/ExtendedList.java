// Stand-in for the host engine's collection tag: a tag that holds other tags by index (the list tag is one).
package app.geometry;

import app.curve6.Element;

public interface ExtendedList extends Element {

    int size();

    /** The tag at the index. */
    <T> T get(int index);

    /** Replaces the tag at the index; false when the index is outside the collection. */
    boolean setAt(int index, Object tag);

    Object remove(int index);
}
