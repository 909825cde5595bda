// Stand-in for the host engine's list tag of saved data: the elements (shorts or lists) in the order they were added.
package app.sampling;

import java.util.ArrayList;
import java.util.List;

public class ItemList2 {

    private final List<Object> elements = new ArrayList<>();

    public void add(Object element) {
        elements.add(element);
    }

    public int size() {
        return elements.size();
    }

    /** The element at the index as a list; an empty list where it is none. */
    public ItemList2 getList(int index) {
        Object element = index < elements.size() ? elements.get(index) : null;
        return element instanceof ItemList2 ? (ItemList2) element : new ItemList2();
    }

    /** The element at the index as a short; 0 where it is none. */
    public short getShort(int index) {
        Object element = index < elements.size() ? elements.get(index) : null;
        return element instanceof Short ? (Short) element : 0;
    }
}
