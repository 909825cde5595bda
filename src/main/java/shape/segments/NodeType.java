package shape.segments;

/**
 * Kinds of node in a segment chain, each with the byte id it is stored under.
 */
public enum NodeType {
    HEAD(0);

    private final byte id;

    NodeType(int id) {
        this.id = (byte) id;
    }

    public byte getId() {
        return id;
    }

    public boolean matches(NodeType other) {
        return this == other;
    }

    /** The kind stored under the id, or null for an id no kind has. */
    public static NodeType byId(byte id) {
        for (NodeType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
