package app.search2;

/**
 * A whole-number value with an optional attachment. ByteTable keeps one for each value from -128
 * upward so that small values can be shared instead of made again.
 */
public class Entry {

    private final int value;

    private final Object attachment;

    public Entry(int value, Object attachment) {
        this.value = value;
        this.attachment = attachment;
    }

    public int getValue() {
        return value;
    }

    public Object getAttachment() {
        return attachment;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Entry && ((Entry) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
