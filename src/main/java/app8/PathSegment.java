package app8;

import app.curve3.NodeVisitor;

/**
 * A message that a {@link NodeVisitor} takes in visit. Its callers read no fields of it, so it
 * carries none.
 */
public class PathSegment {

    /** Hands the message to the visitor. */
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
