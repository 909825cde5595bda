package app.curve19;

/**
 * A value that converting a message records, with the kind of value it is.
 */
public class SampleEvent {

    private final Keys<?> kind;

    private final Object value;

    public <T> SampleEvent(Keys<T> kind, T value) {
        this.kind = kind;
        this.value = value;
    }

    public Keys<?> getKind() {
        return kind;
    }

    public Object getValue() {
        return value;
    }
}
