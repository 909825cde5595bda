// Stand-in for the host engine's synced entity data key: an id within the entity's class and the
// serializer of its value type.
package app.geom;

public class Cursor<T> {

    private final int id;

    private final Object serializer;

    public Cursor(int id, Object serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    public int getId() {
        return id;
    }

    public Object getSerializer() {
        return serializer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cursor && ((Cursor<?>) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
