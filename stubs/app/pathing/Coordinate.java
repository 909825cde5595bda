// Stand-in for the host engine's synced data item: the slot index of a value, the type that reads and
// writes it, and the value itself.
package app.pathing;

public class Coordinate {

    private int index;

    private final Object type;

    private Object value;

    public Coordinate(int index, Object type, Object value) {
        this.index = index;
        this.type = type;
        this.value = value;
    }

    public int index() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public int getDepth() {
        return index;
    }

    public void setDepth(int index) {
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object type() {
        return type;
    }

    public Object getType() {
        return type;
    }

    public Object payload() {
        return value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
