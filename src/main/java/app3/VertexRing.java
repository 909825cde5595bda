/*
 * Keeps a circular, doubly linked ring of VertexNode objects reached through head, and sweeps
 * sample indices to drive InterpolationSearch. insert, size and clearNodes all walk next links
 * from head until they come back to it. crossesEdge tests a segment against each ring edge.
 * sweepSegment reads the static tolerance, phase and mode of InterpolationSearch together with
 * SampleTable.points to choose which wrap call to make at each step.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.Serializable;

import app9.pathing.navigation.VertexNode;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Point2D;
import app5.VertexSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class VertexRing implements Serializable {

    private static String[] labels;
    /**
     * Null means the ring is empty; otherwise the ring can be walked from here through next and
     * prev until it returns to this node.
     */
    public VertexNode head;
    public VertexRing sibling;
    public final VertexSet owner;


    public VertexRing(
        VertexSet owner) {
        this.owner = owner;
    }

    public void release() {
        if (this.head != null) {
            // Hands the nodes back to owner and clears head, so a second call does nothing.
            VertexSet.releaseRing(this.owner, this.head);
            this.head = null;
        }
    }

    public void insert(
        VertexNode node) {
        if (this.head == null) {
            this.head = node;
            // A lone node links to itself both ways, which closes the ring so the do-while walks
            // stop.
            node.next = node;
            node.prev = node;
        } else {
            this.head.linkAfter(node);
        }
    }

    public void clearNodes() {
        if (this.head != null) {
            VertexNode node = this.head;
            // A do-while visits head even when it is the only node.
            do {
                node.clear();
                node = node.next;
            } while (node != head);
        }
    }

    /**
     * Requires a non-null head. It solves edgeStart + t*edge = cursor + u*ringEdge, and both ends
     * count as touching. For example, edge (0,0)-(2,2) against ring edge (0,2)-(2,0) gives denom
     * -8 and t = u = 0.5, so this returns true.
     */
    public boolean crossesEdge(Point2D edgeStart, Point2D edgeEnd) {
        double edgeDx = edgeEnd.x - edgeStart.x;
        double edgeDy = edgeEnd.y - edgeStart.y;

        VertexNode cursor = this.head;
        do {
            VertexNode next = cursor.next;
            
            // Skip if any vertex shares an endpoint with edge
            if (cursor.point == edgeStart || next.point == edgeStart ||
                cursor.point == edgeEnd || next.point == edgeEnd) {
                cursor = next;
                continue;
            }
            
            double polyEdgeDx = next.point.x - cursor.point.x;
            double polyEdgeDy = next.point.y - cursor.point.y;
            
            // Intersection test
            double denom = edgeDx * polyEdgeDy - edgeDy * polyEdgeDx;
            // Edges that are parallel or nearly so (|denom| <= 1e-5) are never reported as
            // crossing, even when they overlap.
            if (Math.abs(denom) > 1e-5) {
                double da = cursor.point.x - edgeStart.x;
                double db = cursor.point.y - edgeStart.y;
                double t = (polyEdgeDy * da - polyEdgeDx * db) / denom;
                double u = (edgeDy * da - edgeDx * db) / denom;
                
                if (t >= 0 && t <= 1 && u >= 0 && u <= 1) {
                    return true;
                }
            }
            
            cursor = next;
        } while (cursor != this.head);
        
        return false;
    }

    /**
     * Counting walks the whole ring, so it costs O(n) and gives 0 when empty.
     */
    public int size() {
        int count = 0;
        if (this.head != null) {
            VertexNode node = this.head;
            do {
                count++;
                node = node.next;
            } while (node != head);
        }
        return count;
    }

    // Only the last and the first vertex of the ring are checked.
    public boolean containsPoint(Point2D point) {
        if (this.head != null) {
            if (this.head.prev.point.equals(point)) {
                return true;
            }
            return this.head.point.equals(point);
        }
        return false;
    }


    public void sweepSegment(
        CurveSampler testSampler,
        CurveFlattener segment) {

        // A zero tolerance is handled in a single pass.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(
                this, testSampler);
            return;
        }

        int leftIndex = 0;
        int segmentEdgeCount = CurveSampler.count();
        double segmentX = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double edge0min = 0.0;
            double sampleX;
            int edge1index;
            // Outside ACTIVE, the lower bound is segmentX minus tolerance/1000, and the window
            // ends at the last sample below segmentX.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                edge0min = segmentX - InterpolationSearch.tolerance * 0.001;
                int edge0index = leftIndex;
                while (edge0index < segmentEdgeCount - 1 && SampleTable.points[edge0index + 1] < segmentX) {
                    edge0index++;
                }
                sampleX = segmentX;
                edge1index = edge0index;
            } else {
                // In ACTIVE, the window spans round(tolerance) samples. With tolerance 3 and
                // leftIndex 0, edge1index is 2. Past the end, no wrap is made.
                edge1index = MathUtil.round(InterpolationSearch.tolerance) + leftIndex - 1;
                sampleX = SampleTable.points[leftIndex];
                if (edge1index < segmentEdgeCount) {
                    edge0min = SampleTable.points[edge1index];
                }
            }

            boolean pendingBefore = false;
            if (edge1index < segmentEdgeCount) {
                // The mode picks the left value, the lower bound or their mean.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // The mean of the bound and the left value: edge0min 1.0 and sampleX 3.0
                        // give 2.0.
                        sampleX = 0.5 * (edge0min + sampleX);
                    } else {
                        sampleX = edge0min;
                    }
                }
                pendingBefore = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[leftIndex] < segmentX;
                if (InterpolationSearch.phase == Phase.ACTIVE || pendingBefore) {
                    InterpolationSearch.wrap(testSampler, sampleX, leftIndex, edge1index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleX, 0.0);
                }
            }

            int nextIndex;
            if (InterpolationSearch.phase == Phase.ACTIVE || pendingBefore) {
                // After a window call the sweep jumps past the window, so tolerance 3 visits
                // indices 0, 3, 6 and so on; otherwise it moves one index at a time.
                nextIndex = edge1index + 1;
            } else {
                nextIndex = leftIndex + 1;
            }
            leftIndex = nextIndex;
            // The loop ends once the next index passes the last sample.
            if (nextIndex > segmentEdgeCount - 1) {
                return;
            }
        }
    }
}
