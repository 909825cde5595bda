package app.codec;

import java.util.Objects;

/**
 * A value known by its name and content; two values are equal when both are.
 */
public final class Value {

    private final String name;

    private final Object content;

    public Value(String name, Object content) {
        this.name = name;
        this.content = content;
    }

    public Value(String name) {
        this(name, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Value)) return false;
        Value other = (Value) o;
        return name.equals(other.name) && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, content);
    }

    @Override
    public String toString() {
        return content == null ? name : name + "=" + content;
    }
}
