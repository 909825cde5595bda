// Stand-in for the host engine's score: the score (flags) that one entry (value) holds in an objective (node).
package app8;

import app.curve9.Node2;

public class ValueHolder {

    private final Node2 node;

    private final String value;

    private int flags;

    public ValueHolder(Node2 node, String value, int flags) {
        this.node = node;
        this.value = value;
        this.flags = flags;
    }

    public Node2 getNode() {
        return node;
    }

    /** The entry, a player's name, that holds the score. */
    public String getValue() {
        return value;
    }

    /** The score. */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
