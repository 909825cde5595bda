package sinks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.curve3.Painter;
import sampling.Session8;

/**
 * The last step of a stream topology, which keeps every session item it is given; it also keeps
 * the edges (two corners each) that a mesh emits into it.
 */
public class Sink implements Painter {

    private final Object owner;

    private final List<Session8> items = new ArrayList<>();

    private final List<int[]> edges = new ArrayList<>();

    public Sink(Object owner) {
        this.owner = owner;
    }

    @Override
    public void paint(Session8 session) {
        items.add(session);
    }

    /** Keeps the edge from the first corner to the second. */
    public void addEdge(int x1, int y1, int z1, int x2, int y2, int z2) {
        edges.add(new int[] {x1, y1, z1, x2, y2, z2});
    }

    public List<int[]> getEdges() {
        return Collections.unmodifiableList(edges);
    }
}
