// Stand-in for the host engine's registered serializer type: a named kind that reads and writes one kind of entry.
package app.curve.fit;

public class NodeType<T> {

    public static final NodeType<Object> DEFAULT = new NodeType<>("default");

    public static final NodeType<Object> DEFAULT_NODE = DEFAULT;

    private final String name;

    public NodeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
