// Stand-in for the host engine's list tag: an ordered list of tags. A number read from it is the
// tag's value when the tag holds a number, else 0, as the host reads a tag of another type.
package app.sampling;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.stream.Stream;

import app.curve6.Element;
import app.geometry.ExtendedList;

public class EmptyElement implements ExtendedList {

    private final List<Object> tags = new ArrayList<>();

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    /** The tag at the index. */
    @SuppressWarnings("unchecked")
    public <T> T get(int index) {
        return (T) tags.get(index);
    }

    public boolean add(Object tag) {
        return tags.add(tag);
    }

    /** Replaces the tag at the index; false when the index is outside the list. */
    public boolean setAt(int index, Object tag) {
        if (index < 0 || index >= tags.size()) {
            return false;
        }
        tags.set(index, tag);
        return true;
    }

    public Object remove(int index) {
        return tags.remove(index);
    }

    /** The tags that are {@link Element}s, in order. */
    public Stream<Element> stream() {
        return tags.stream().filter(Element.class::isInstance).map(Element.class::cast);
    }

    public double getDouble(int index) {
        return number(index);
    }

    public float getFloat(int index) {
        return (float) number(index);
    }

    public int getInt(int index) {
        return (int) number(index);
    }

    private double number(int index) {
        if (index < 0 || index >= tags.size()) {
            return 0.0;
        }
        Object tag = tags.get(index);
        if (tag instanceof Number) {
            return ((Number) tag).doubleValue();
        }
        if (tag instanceof DoubleSupplier) {
            return ((DoubleSupplier) tag).getAsDouble();
        }
        return 0.0;
    }
}
