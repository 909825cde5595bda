package app.curve12;

import java.util.Objects;

/**
 * A stored row: the key it is found under and the value it holds.
 */
public class Record {

    private final Object key;

    private Object value;

    private boolean started;

    public Record(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** Starts the record's work; it is ready from then on. */
    public void start() {
        started = true;
    }

    public boolean isReady() {
        return started;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Record)) return false;
        Record other = (Record) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
