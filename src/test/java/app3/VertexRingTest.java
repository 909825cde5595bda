package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.geom.Point2D;
import app5.VertexSet;
import app9.pathing.navigation.VertexNode;

/** The polygon ring as a triangulator's vertex set keeps it. */
class VertexRingTest {

    private final VertexSet set = new VertexSet();

    private VertexRing ring(Point2D... points) {
        VertexRing ring = new VertexRing(set);
        for (Point2D p : points) {
            ring.insert(new VertexNode(p));
        }
        return ring;
    }

    @Test
    void anEdgeCrossingARingEdgeIsFoundAndOneBesideItIsNot() {
        VertexRing ring = ring(new Point2D(0.0, 2.0), new Point2D(2.0, 0.0));
        assertTrue(ring.crossesEdge(new Point2D(0.0, 0.0), new Point2D(2.0, 2.0)));
        assertFalse(ring.crossesEdge(new Point2D(3.0, 3.0), new Point2D(4.0, 4.0)));
        // parallel edges never cross
        assertFalse(ring.crossesEdge(new Point2D(0.0, 3.0), new Point2D(3.0, 0.0)));
    }

    @Test
    void anEdgeSharingAVertexOfTheRingIsSkipped() {
        Point2D shared = new Point2D(0.0, 2.0);
        VertexRing ring = ring(shared, new Point2D(2.0, 0.0), new Point2D(2.0, 2.0));
        assertFalse(ring.crossesEdge(shared, new Point2D(1.0, 0.0)));
    }

    @Test
    void insertAndReleaseKeepTheSizeAndHandTheNodesBack() {
        VertexRing ring = ring(new Point2D(0.0, 0.0), new Point2D(1.0, 0.0), new Point2D(1.0, 1.0));
        assertEquals(3, ring.size());
        ring.release();
        assertNull(ring.head);
        assertEquals(0, ring.size());
        assertEquals(3, set.free.size());
        ring.release();
        assertEquals(3, set.free.size());
    }
}
