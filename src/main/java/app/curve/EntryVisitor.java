package app.curve;

/**
 * A kind of request: the key under which a dispatcher registers a handler and routes requests of
 * that kind to it.
 */
public final class EntryVisitor {

    private final String name;

    public EntryVisitor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
