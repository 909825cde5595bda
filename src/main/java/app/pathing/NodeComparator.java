package app.pathing;

import java.util.Comparator;

/**
 * Orders the nodes of a Pathfinder's search by the cost of the way to them plus their distance to
 * the goal, the cheapest first.
 */
public class NodeComparator implements Comparator<Node> {

    /** A comparator for the nodes of the search. */
    public NodeComparator(Pathfinder pathfinder) {
    }

    @Override
    public int compare(Node a, Node b) {
        return Double.compare(a.stepCost() + a.heuristic(), b.stepCost() + b.heuristic());
    }
}
