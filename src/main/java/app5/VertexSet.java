package app5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app9.pathing.navigation.VertexNode;

/**
 * The vertex set of a polygon triangulator: the nodes its rings hand back when released, kept for
 * reuse.
 */
public class VertexSet implements Serializable {

    public final List<VertexNode> free = new ArrayList<>();

    /** Takes back every node of the ring that starts at the head. */
    public static void releaseRing(VertexSet owner, VertexNode head) {
        VertexNode node = head;
        do {
            owner.free.add(node);
            node = node.next;
        } while (node != head);
    }
}
