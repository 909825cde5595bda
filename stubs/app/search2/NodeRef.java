// Stand-in for the host engine's objective packet: an objective added (0), removed (1) or changed (2).
package app.search2;

import app.curve18.DataStream;
import app.curve9.Node2;
import app.geometry2.Handler;
import app6.Visitable;

public class NodeRef implements Handler {

    private Node2 node;

    private int method;

    public NodeRef() {
    }

    public NodeRef(Node2 node, int method) {
        this.node = node;
        this.method = method;
    }

    public Node2 getNode() {
        return node;
    }

    public int getMethod() {
        return method;
    }

    /** Reads the objective's name and the method. */
    @Override
    public void write(DataStream stream) {
        node = new Node2(stream.readUtf());
        method = stream.readByte();
    }

    /** Writes the objective's name and the method. */
    @Override
    public void flush(DataStream stream) {
        stream.writeUtf(node.getName());
        stream.writeByte(method);
    }

    /** The client's handling of the packet is not here. */
    @Override
    public void accept(Visitable listener) {
    }
}
