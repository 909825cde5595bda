package geometry;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import lists.ObjectList2;

/**
 * Walks its own copy of a list from the front. A remove takes the element that next returned last
 * out of the copy and out of the list it was made from.
 */
public abstract class ListItrBase implements Iterator {

    /** The copy the cursor walks. */
    protected final ObjectList2 items;

    private final ObjectList2 source;

    /** The index of the element that next gives. */
    protected int cursor;

    /** The index of the element returned last, or -1 when there is none to set or remove. */
    protected int lastReturned = -1;

    protected ListItrBase(ObjectList2 source) {
        this.source = source;
        this.items = new ObjectList2(source);
    }

    @Override
    public boolean hasNext() {
        return cursor < items.size();
    }

    @Override
    public Object next() {
        if (cursor >= items.size()) {
            throw new NoSuchElementException();
        }
        lastReturned = cursor;
        return items.get(cursor++);
    }

    @Override
    public void remove() {
        if (lastReturned < 0) {
            throw new IllegalStateException();
        }
        items.remove(lastReturned);
        source.remove(lastReturned);
        cursor = lastReturned;
        lastReturned = -1;
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
