// Stand-in for the host engine's path target: a path node that a path finder aims at, with the closest
// node found so far and whether it was reached.
package app2;

import app.render.Point2;

public class Endpoint extends Point2 {

    private float bestDistance = Float.MAX_VALUE;

    private Point2 closestNode;

    private boolean reached;

    public Endpoint(Point2 node) {
        super(node.x, node.y, node.z);
    }

    /** Keeps the node if it lies closer than any before. */
    public void updateClosest(float distance, Point2 node) {
        if (distance < bestDistance) {
            bestDistance = distance;
            closestNode = node;
        }
    }

    public Point2 getClosestNode() {
        return closestNode;
    }

    public void markReached() {
        reached = true;
    }
}
