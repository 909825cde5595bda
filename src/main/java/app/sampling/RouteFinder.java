/*
 * Runs a weighted best-first search over points supplied by the collision solver toward a set of
 * target positions, then rebuilds a route from parent links into a MoveResult. solve resets the
 * frontier, lets the solver apply defaults, maps targets to endpoints and calls expand, which
 * polls nodes, expands neighbours via the shared buffer and stops on reach, exhaustion or budget.
 * minCost also records each endpoint's closest node, which buildPath uses when no target is
 * reached. relax is separate: it walks SampleTable points and hands windows to
 * InterpolationSearch.wrap according to its phase and mode.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve2.Agenda;

import app.curve18.CollisionSolver;

import app.render.Point2;

import app2.Endpoint;

import ai.memory.goal.TileGridView;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.MoveResult;

public class RouteFinder {
    private final int width;
    private final CollisionSolver graph;
    private final Agenda frontier = new Agenda();
    /**
     * Scratch buffer reused on every expansion; only the first neighborCount entries written by
     * collectHits are read.
     */
    private final Point2[] nodes = new Point2[32];

    public RouteFinder(CollisionSolver path, int cells) {
        this.graph = path;
        this.width = cells;
    }

    @Nullable
    public MoveResult solve(TileGridView sector, World world, Set<PackedVec3i> projectile, float maxDistance, int reachRange, float maxNodeCount) {
        this.frontier.clear();
        this.graph.applyDefaults(sector, world);
        // Each position becomes an Endpoint mapped back to its position; if two positions yield
        // equal endpoints, Collectors.toMap throws IllegalStateException.
        MoveResult result = this.expand(this.graph.getBoundingBox(), projectile.stream().collect(Collectors.toMap((pos) -> {
            return this.graph.createEndpoint(pos.getX(), pos.getY(), pos.getZ());
        }, Function.identity())), maxDistance, reachRange, maxNodeCount);
        // Solver state is saved after the search whether or not a result was found.
        this.graph.saveState();
        return result;
    }

    @Nullable
    private MoveResult expand(Point2 start, Map<Endpoint, PackedVec3i> goal, float maxDistance, int reachRange, float maxNodeCount) {
        Set<Endpoint> endpoints = goal.keySet();
        start.cost = 0.0F;
        // The start node's heuristic is the plain nearest-endpoint distance, while neighbours get
        // it scaled by 1.5.
        start.heuristic = this.minCost(start, endpoints);
        start.totalCost = start.heuristic;
        this.frontier.clear();
        this.frontier.insert(start);
        int polled = 0;
        Set<Endpoint> solutions = Sets.newHashSetWithExpectedSize(endpoints.size());
        // Example: width 100 and maxNodeCount 2.0 give a budget of 200; since polled is
        // pre-incremented before the check, at most 199 nodes are polled.
        int nodeBudget = (int)((float)this.width * maxNodeCount);

        Point2 current;
        while(true) {
            // stop once a target is within reach, the frontier is empty or the node budget is used up
            if (!solutions.isEmpty() || this.frontier.isEmpty() || ++polled >= nodeBudget) {
                Optional<MoveResult> answer;
                // With reached targets, the route with the fewest nodes wins; otherwise each
                // endpoint's closest node is used and the smallest distance wins, node count
                // breaking ties.
                if (!solutions.isEmpty()) {
                    answer = solutions.stream().map((end) -> {
                        return this.buildPath(end.getClosestNode(), goal.get(end), true);
                    }).min(Comparator.comparingInt(MoveResult::getNodeCount));
                } else {
                    answer = endpoints.stream().map((end) -> {
                        return this.buildPath(end.getClosestNode(), goal.get(end), false);
                    }).min(Comparator.comparingDouble(MoveResult::getDistance).thenComparingInt(MoveResult::getNodeCount));
                }

                return answer.orElse(null);
            }

            current = this.frontier.poll();
            current.closed = true;
            // Every endpoint within reachRange of the polled node is marked, so one step can reach
            // several targets.
            Iterator iterator = endpoints.iterator();

            while(iterator.hasNext()) {
                Endpoint target = (Endpoint)iterator.next();
                if (current.gridDistanceTo(target) <= reachRange) {
                    target.markReached();
                    solutions.add(target);
                }
            }

            // Nodes are expanded only while nothing is reached and the node lies closer than
            // maxDistance to start.
            if (solutions.isEmpty() && !(current.distanceTo(start) >= maxDistance)) {
                int neighborCount = this.graph.collectHits(this.nodes, current);

                for(int n = 0; n < neighborCount; ++n) {
                    Point2 neighbor = this.nodes[n];
                    float travelCost = current.distanceTo(neighbor);
                    neighbor.pathLength = current.pathLength + travelCost;
                    float actualCost = current.cost + travelCost + neighbor.penalty;
                    // A neighbour is accepted if its path length stays under maxDistance and it is
                    // new or cheaper; for example cost 4, step 2, penalty 1 gives 7, replacing an
                    // open cost of 8.
                    if (neighbor.pathLength < maxDistance && (!neighbor.isOpen() || actualCost < neighbor.cost)) {
                        neighbor.parent = current;
                        neighbor.cost = actualCost;
                        // The 1.5 weight makes the search greedier, so the route found need not be
                        // the cheapest.
                        neighbor.heuristic = this.minCost(neighbor, endpoints) * 1.5F;
                        if (!neighbor.isOpen()) {
                            neighbor.totalCost = neighbor.cost + neighbor.heuristic;
                            this.frontier.insert(neighbor);
                        } else {
                            this.frontier.update(neighbor, neighbor.cost + neighbor.heuristic);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns Float.MAX_VALUE for an empty set; every endpoint is also offered current as its
     * closest node.
     */
    private float minCost(Point2 current, Set<Endpoint> ends) {
        float closest = Float.MAX_VALUE;

        for (Endpoint end : ends) {
            float distance = current.distanceTo(end);
            end.updateClosest(distance, current);
            closest = Math.min(distance, closest);
        }

        return closest;
    }

    /**
     * Follows parent links back from end, prepending each node so the list runs from the root to
     * end.
     */
    private MoveResult buildPath(Point2 end, PackedVec3i origin, boolean start) {
        List<Point2> points = Lists.newArrayList();
        Point2 current = end;
        points.add(0, end);

        while (current.parent != null) {
            current = current.parent;
            points.add(0, current);
        }

        return new MoveResult(points, origin, start);
    }

    public void relax(CurveSampler track, CurveFlattener trajectory) {
        // A zero tolerance hands the whole track to InterpolationSearch in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, track);
            return;
        }

        int index = 0;
        int count = track.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits just below first; tolerance 50 gives first minus 0.05,
                // and end skips past samples below first.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // skip the samples that still lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE, the window spans floor(tolerance) samples from index; tolerance 3.7
                // at index 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < count) {
                // CURRENT keeps value, START takes next, any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(track, value, index, end);
                } else {
                    InterpolationSearch.wrap(track.current(), value, 0.0);
                }
            }

            // A wrapped window is skipped as a whole; otherwise the walk moves one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = end + 1;
            } else {
                ++index;
            }

            // The walk ends once index passes the last sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
