/*
 * Runs a grid best-first search between two block positions and also walks a sample table in
 * windows for interpolation. searchLimited seeds the open list with a root node, then repeatedly
 * sorts it and expands a batch of nodes, moving each to closed. For each node it probes six axis
 * neighbours: evaluate classifies each one from the surrounding blocks, and updateNode either
 * re-parents a known node, appends a new one, or reports that the goal is close enough. buildPath
 * then follows parent links from the best closed node. traceLine is separate and feeds windows of
 * SampleTable points to InterpolationSearch.
 */
package app.pathing;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.ArrayList;
import java.util.Collections;

import app.curve.fit.Context;

import app.geometry.Blocks;

import app.pathing.Node;

import app.curve18.Vec3;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.pathing.NodeState;
import app.pathing.NodeComparator;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Pathfinder {
    private static String[] labels;
    private Vec3 start;
    private Vec3 goal;
    /**
     * Replaced by buildPath at the end of searchLimited, but only when sortPath is set.
     */
    private ArrayList<Node> path;
    /**
     * searchLimited clears only path and open, so expanded nodes stay here across repeated
     * searches on one instance.
     */
    private ArrayList<Node> closed;
    private ArrayList<Node> open;
    /**
     * A new neighbour within this straight-line distance of goal ends the search, and 0 turns the
     * test off; with 9, a neighbour 8.5 away succeeds.
     */
    private double maxCost = 9;
    /**
     * When false, searchLimited leaves path empty, because it cleared path at the start.
     */
    private boolean sortPath = true;
    private static Context helper = Context.create();

    /**
     * Probe order matters, because the first neighbour that updateNode reports as reaching the
     * goal stops the whole search.
     */
    private static Vec3[] DIRECTIONS = new Vec3[]{
            new Vec3(1.0, 0.0, 0.0),
            new Vec3(-1.0, 0.0, 0.0),
            new Vec3(0.0, 0.0, 1.0),
            new Vec3(0.0, 0.0, -1.0),
            new Vec3(0.0, -1.0, 0.0),
            new Vec3(0.0, 1.0, 0.0)
    };

    public Pathfinder(Vec3 start, Vec3 goal) {
        path = new ArrayList<>();
        closed = new ArrayList<>();
        open = new ArrayList<>();

        this.start = start.addVector(0.0, 0.0, 0.0).copy();
        this.goal = goal.addVector(0.0, 0.0, 0.0).copy();
    }

    public ArrayList<Node> getPath() {
        return this.path;
    }

    /**
     * Uses 2000 iterations of up to 4 expansions each, so at most 8000 nodes are expanded.
     */
    public void search() {
        searchLimited(2000, 4);
    }

    /**
     * One iteration is one sorted batch, so maxIterations bounds batches, not nodes. The loop
     * stops when open is empty, when the iteration limit is reached, or when a neighbour reaches
     * the goal.
     */
    public void searchLimited(int maxIterations, int maxBatch) {
        path.clear();
        open.clear();

        ArrayList<Vec3> path = new ArrayList<>();
        path.add(start);

        // The root's heuristic is its straight-line distance to goal, with cost and total both 0.
        open.add(new Node(start, null, path, start.distanceTo(goal), NodeState.OPEN, 0, 0));
        int iterations = 0;

        searching:
        while (iterations < maxIterations) {
            // Re-sorting each pass is needed because updateNode appends nodes and rewrites costs.
            Collections.sort(open, new NodeComparator(this));
            int batch = 0;

            if (open.size() == 0) {
                break;
            }

            // Iterating a copy lets open.remove run inside the loop without a
            // ConcurrentModificationException.
            for (Node node : new ArrayList<>(open)) {
                // The counter is incremented before the test, so exactly maxBatch nodes are
                // expanded at most.
                if (++batch > maxBatch) {
                    break;
                }
                open.remove(node);
                closed.add(node);

                for (Vec3 dir : DIRECTIONS) {
                    NodeState state = evaluate(node, dir, false);
                    // CLOSED neighbours are skipped; BLOCKED ones are charged a step cost of 1.0
                    // and all others 0.0.
                    if (evaluate(node, dir, false) != NodeState.CLOSED
                            && updateNode(node, dir, state, state != NodeState.BLOCKED ? 0.0 : 1.0)) {
                        // a neighbour reached the goal
                        break searching;
                    }
                }
            }

            iterations++;
        }

        if (sortPath) {
            Collections.sort(closed, new NodeComparator(this));
            this.path = buildPath();
        }
    }

    /**
     * Takes the first closed node in comparator order and collects parent links, so the list runs
     * from that node back toward the root. It throws IndexOutOfBoundsException if closed is empty,
     * for example after searchLimited(0, n) on a new instance.
     */
    public ArrayList<Node> buildPath() {
        ArrayList<Node> path = new ArrayList<>();
        Collections.sort(closed, new NodeComparator(this));

        Node node = closed.get(0);

        // walk back to the root; the root itself is not part of the result
        while (node.parent() != null) {
            path.add(node);
            node = node.parent();
        }

        return path;
    }

    public static ArrayList<Node> findPath(Vec3 start, Vec3 goal) {

        Pathfinder pathfinder = new Pathfinder(start, goal);

        pathfinder.search();

        return pathfinder.getPath();
    }


    /**
     * Returns true as soon as any of the six neighbours of pos is a SOLID or LIQUID block.
     */
    public boolean isValid(PackedVec3i pos) {
        for (Vec3 dir : DIRECTIONS) {
            BlockState state = helper.world.stateAt(pos.offset(dir.x, dir.y, dir.z));
            if (state.getBlock() == Blocks.SOLID || state.getBlock() == Blocks.LIQUID) {
                return true;
            }
        }

        return false;
    }


    /**
     * Requires a non-air block under the position, and that neither the position nor the one above
     * it has a solid or liquid neighbour.
     */
    public boolean isWalkable(int x, int y, int z) {
        PackedVec3i pos = new PackedVec3i(x, y, z);

        if (helper.world.stateAt(new PackedVec3i(x, y - 1, z)).getBlock() != Blocks.AIR) {
            if (!isValid(pos) && !isValid(pos.above())) {
                return true;
            }

            return false;
        }

        return false;
    }

    public NodeState evaluate(Node search, Vec3 dir, boolean evaluateClosed) {
        // The (int) casts truncate toward zero, so -0.5 maps to 0, not -1.
        Vec3 pos = search.pos().add(dir).copy();

        // Tests are ordered: an occupied cell or head cell comes first, then ground below, then
        // the path check; the first match decides the state.
        if (isCollinear((int) pos.getX(), (int) pos.getY(), (int) pos.getZ())) {
            // the root has no parent, so its own steps into a block are closed
            if (search.parent() != null && search.parent().state() == NodeState.OPEN
                    && isWalkable((int) pos.getX(), (int) pos.getY(), (int) pos.getZ())) {
                return NodeState.SKIP;
            }

            return NodeState.CLOSED;
        }

        if (isOutside(pos)) {
            return NodeState.OPEN;
        }

        if (isOnPath(search) && (dir.y <= 0.0 || isOutside(search.pos()))) {
            return NodeState.BLOCKED;
        }

        return NodeState.CLOSED;
    }

    // true when the block below the position is not air
    public boolean isOutside(Vec3 pos) {
        return helper.world.stateAt(new PackedVec3i((int) pos.getX(), (int) pos.getY() - 1, (int) pos.getZ())).getBlock() != Blocks.AIR;
    }

    /**
     * Returns false only if both the parent and the grandparent exist and are not OPEN. A root
     * node, or one whose parent is OPEN, returns true.
     */
    public boolean isOnPath(Node search) {
        Node node = search;

        // climb at most two parents that are not OPEN
        for (int i = 0; i < 2; i++) {
            if (node.parent() != null) {
                if (node.parent().state() != NodeState.OPEN) {
                    node = node.parent();
                    continue;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * False only for a two-high air column at (x, y) and (x, y + 1); any other block at either
     * height gives true.
     */
    public static boolean isCollinear(int x, int y, int z) {
        PackedVec3i pos = new PackedVec3i(x, y + 1, z);

        if (helper.world.stateAt(pos).getBlock() == Blocks.AIR) {
            if (helper.world.stateAt(new PackedVec3i(x, y, z)).getBlock() == Blocks.AIR) {
                return false;
            }
        }

        return true;
    }

    /**
     * Linear scan, closed before open, with exact double equality on coordinates; the same cell
     * under another state is not found.
     */
    public Node findNode(Vec3 pos, NodeState state) {
        for (Node n : closed) {
            if (n.pos().getX() == pos.getX() && n.pos().getY() == pos.getY() && n.pos().getZ() == pos.getZ() && n.state() == state) {
                return n;
            }
        }

        for (Node n : open) {
            if (n.pos().getX() == pos.getX() && n.pos().getY() == pos.getY() && n.pos().getZ() == pos.getZ() && n.state() == state) {
                return n;
            }
        }

        return null;
    }

    public boolean updateNode(Node search, Vec3 dir, NodeState state, double cost) {
        Vec3 pos = search.pos().add(dir).copy();
        Node result = findNode(pos, state);
        // total adds this step's cost to the parent's stepCost.
        double total = search != null ? search.stepCost() + cost : cost;

        if (result != null && result.state() != NodeState.BLOCKED) {
            // Compares the stored step cost with the new one; a tie keeps the existing parent.
            if (result.cost() > cost) {
                // exists, but is now reached more cheaply
                ArrayList<Vec3> path = new ArrayList<>(search.pathList());
                path.add(pos);

                result.setPos(pos);
                result.setParent(search);
                result.setPathList(path);
                result.setHeuristic(pos.distanceTo(goal));
                result.setCost(cost);
                result.setTotal(total);
            }

            return false;
        }

        // Goal and proximity hits return without adding a node, so the goal cell never enters
        // open.
        if (pos.getX() == goal.getX() && pos.getY() == goal.getY() && pos.getZ() == goal.getZ()) {
            return true;
        }

        // close enough to the goal
        if (maxCost != 0.0 && pos.distanceTo(goal) <= maxCost) {
            return true;
        }

        // Each node gets its own copy of the parent's position list plus pos, so later edits do
        // not reach the parent.
        ArrayList<Vec3> path = new ArrayList<>(search.pathList());
        path.add(pos);
        open.add(new Node(pos, search, path, pos.distanceTo(goal), state, cost, total));

        return false;
    }

    /**
     * A zero tolerance hands the whole job to InterpolationSearch. Otherwise the index i walks
     * from 0, and each pass builds a window [i, last] that is measured either in time or in
     * samples.
     */
    public void traceLine(CurveSampler linefit, CurveFlattener linefit_info) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, linefit);
            return;
        }

        int i = 0;
        int count = CurveSampler.count();
        // x never changes inside the loop, so every time window is measured against the first
        // sample.
        double x = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double edge = 0.0;
            int b;
            double t;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // window in time: advance while the next sample still lies before x
                edge = x - InterpolationSearch.tolerance * 0.001;
                b = i;
                while (b < count - 1 && SampleTable.points[b + 1] < x) {
                    b++;
                }
                t = x;
                last = b;
            } else {
                // window in samples: the tolerance counts samples
                b = MathUtil.ceil(InterpolationSearch.tolerance) + i - 1;
                t = SampleTable.points[i];
                last = b;
                // If the window runs past the table, edge stays 0 and the wrap below is skipped.
                if (b < count) {
                    edge = SampleTable.points[b];
                }
            }

            boolean advance;
            if (last < count) {
                // CURRENT keeps t, START uses edge, and any other mode takes the midpoint; edge 2
                // and t 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        t = 0.5 * (edge + t);
                    } else {
                        t = edge;
                    }
                }

                // Set only in PENDING while sample i lies before x.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < x;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(linefit, t, i, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), t, 0.0);
                }
            } else {
                advance = false;
            }

            // Only a STEPPED window or an advance moves i past the window; otherwise i moves one
            // sample on.
            int next = i + 1;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = last + 1;
            }

            i = next;
            // next is always at least i + 1, so the loop ends after at most count passes.
            if (next > count - 1) {
                return;
            }
        }
    }

}
