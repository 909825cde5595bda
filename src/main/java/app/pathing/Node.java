package app.pathing;

import java.util.ArrayList;

import app.curve18.Vec3;

/**
 * One node of the Pathfinder's search: where it is, the node it was reached from and the positions
 * on the way there, its distance to the goal, its state, the cost of the step onto it and the cost
 * of the whole way so far.
 */
public class Node {

    private Vec3 pos;

    private Node parent;

    private ArrayList<Vec3> pathList;

    private double heuristic;

    private NodeState state;

    private double cost;

    private double total;

    public Node(Vec3 pos, Node parent, ArrayList<Vec3> pathList, double heuristic, NodeState state, double cost,
            double total) {
        this.pos = pos;
        this.parent = parent;
        this.pathList = pathList;
        this.heuristic = heuristic;
        this.state = state;
        this.cost = cost;
        this.total = total;
    }

    public Vec3 pos() {
        return pos;
    }

    public Node parent() {
        return parent;
    }

    public ArrayList<Vec3> pathList() {
        return pathList;
    }

    public NodeState state() {
        return state;
    }

    /** Distance from this node to the goal. */
    public double heuristic() {
        return heuristic;
    }

    /** Cost of the step onto this node. */
    public double cost() {
        return cost;
    }

    /** Cost of the whole way to this node; a step onward adds to it. */
    public double stepCost() {
        return total;
    }

    public void setPos(Vec3 pos) {
        this.pos = pos;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public void setPathList(ArrayList<Vec3> pathList) {
        this.pathList = pathList;
    }

    public void setHeuristic(double heuristic) {
        this.heuristic = heuristic;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
