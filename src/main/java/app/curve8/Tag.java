package app.curve8;

import java.util.Objects;

/**
 * A name that marks a node or an entry; two tags of the same name are equal. A tag may be
 * internal (kept from view) and may take values of one type only.
 */
public class Tag {

    /** The tag of a tree's root. */
    public static final Tag ROOT = new Tag("root", true, Object.class);

    private final String name;

    private final boolean internal;

    private final Class<?> valueType;

    /** A visible tag that takes values of any type. */
    public Tag(String name) {
        this(name, false, Object.class);
    }

    public Tag(String name, boolean internal, Class<?> valueType) {
        this.name = Objects.requireNonNull(name, "name");
        this.internal = internal;
        this.valueType = valueType;
    }

    public boolean isInternal() {
        return internal;
    }

    /** Whether values of the type may stand under this tag. */
    public boolean accepts(Class<?> type) {
        return valueType.isAssignableFrom(type);
    }

    public boolean isAssignableFrom(Class<?> type) {
        return accepts(type);
    }

    public static String name(Tag tag) {
        return tag.name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Tag && name.equals(((Tag) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
