// Stand-in for the host engine's path: the nodes from the start to the end, the target and whether it is reached.
package app.render3;

import app.pathing.PackedVec3i;
import app.render.Point2;

import java.util.ArrayList;
import java.util.List;

public class MoveResult {

    private final List<Point2> points;

    private final PackedVec3i target;

    private final boolean reachesTarget;

    private int nextIndex;

    public MoveResult(List<Point2> points, PackedVec3i target, boolean reachesTarget) {
        this.points = new ArrayList<>(points);
        this.target = target;
        this.reachesTarget = reachesTarget;
    }

    public int getNodeCount() {
        return points.size();
    }

    public int getLength() {
        return points.size();
    }

    public Point2 getPoint(int index) {
        return points.get(index);
    }

    /** The node the follower walks to next, or null at the end. */
    public Point2 getPoint() {
        return isDone() ? null : points.get(nextIndex);
    }

    public Point2 getEndNode() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /** Cuts the path at the node: it and every node after it are dropped. */
    public void removeAt(int index) {
        points.subList(index, points.size()).clear();
        if (nextIndex > index) {
            nextIndex = index;
        }
    }

    /** How far the end node is from the target, in blocks. */
    public double getDistance() {
        Point2 end = getEndNode();
        if (end == null) {
            return Double.MAX_VALUE;
        }
        double dx = end.x - target.getX();
        double dy = end.y - target.getY();
        double dz = end.z - target.getZ();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean reachesTarget() {
        return reachesTarget;
    }

    public boolean isValid() {
        return reachesTarget;
    }

    public PackedVec3i target() {
        return target;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void advance() {
        nextIndex++;
    }

    public boolean isDone() {
        return nextIndex >= points.size();
    }


    /** Whether the path leads all the way to its target. */
    public boolean isSuccess() {
        return reachesTarget();
    }
}
