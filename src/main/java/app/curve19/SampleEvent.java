package app.curve19;

/**
 * A value that converting a message records, with the kind of value it is and the two ids
 * (x, y) that a renderer links it by.
 */
public class SampleEvent {

    private final Keys<?> kind;

    private Object value;

    private final int x;

    private final int y;

    public <T> SampleEvent(Keys<T> kind, T value) {
        this(kind, value, 0, 0);
    }

    public <T> SampleEvent(Keys<T> kind, T value, int x, int y) {
        this.kind = kind;
        this.value = value;
        this.x = x;
        this.y = y;
    }

    public Keys<?> getKind() {
        return kind;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
