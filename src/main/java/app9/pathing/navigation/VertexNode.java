package app9.pathing.navigation;

import java.io.Serializable;

import app.geom.Point2D;

/**
 * A vertex of a polygon ring: its point and its neighbours on the ring.
 */
public class VertexNode implements Serializable {

    public Point2D point;

    public VertexNode next;

    public VertexNode prev;

    public VertexNode(Point2D point) {
        this.point = point;
    }

    /** Links the node into the ring right after this one. */
    public void linkAfter(VertexNode node) {
        node.prev = this;
        node.next = this.next;
        this.next.prev = node;
        this.next = node;
    }

    /** Drops the node's point; its links stay, so a walk over the ring goes on past it. */
    public void clear() {
        this.point = null;
    }
}
