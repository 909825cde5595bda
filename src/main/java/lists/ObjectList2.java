package lists;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of objects in the order they were added.
 */
public class ObjectList2 extends ArrayList<Object> {

    public ObjectList2() {
    }

    /** A list that starts with the elements of the collection, in its order. */
    public ObjectList2(Collection<?> elements) {
        super(elements);
    }
}
