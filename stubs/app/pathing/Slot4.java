// Stand-in for the host engine's entry of a list message: one item that a list codec reads and writes,
// kept as a data item (its index, its type and the item it holds).
package app.pathing;

public class Slot4 extends Coordinate {

    public Slot4() {
        this(0, null, null);
    }

    public Slot4(int index, Object type, Object item) {
        super(index, type, item);
    }

    /** The entry as the holder of its item. */
    public Coordinate getItem() {
        return this;
    }

    /** Puts the item in the entry in place of the one it held. */
    public void apply(Object item) {
        setValue(item);
    }
}
