// Stand-in for one of the host engine's network packets that the client's packet listener (app.curve7.Visitor) is
// handed; nothing in the tree reads what it carries.
package app2;

import app.curve3.NodeVisitor;

public class Gauge {

    /** Hands the message to the visitor. */
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
