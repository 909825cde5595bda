package app.curve8;

import java.util.Objects;

/**
 * A name that marks a node or an entry; two tags of the same name are equal.
 */
public class Tag {

    /** The tag of a tree's root. */
    public static final Tag ROOT = new Tag("root");

    private final String name;

    public Tag(String name) {
        this.name = Objects.requireNonNull(name, "name");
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
