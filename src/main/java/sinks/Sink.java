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

    private final List<Object> written = new ArrayList<>();

    private boolean[] finished;

    private int flushed;

    /** What writes out what is written into a sink. */
    public static final class Writer {

        /** Writes out everything written into the sink so far (whether it was the last, the sink does not keep). */
        public void flush(boolean last, Sink sink) {
            sink.flushed = sink.written.size();
        }
    }

    /** The writer of the sink. */
    public final Writer writer = new Writer();

    /** How many of the things written into the sink have been written out. */
    public int getFlushed() {
        return flushed;
    }

    /** The sink, open for writing. */
    public static Sink open(Sink sink) {
        return sink;
    }

    /** Keeps what is written into the sink. */
    public void write(Object output) {
        written.add(output);
    }

    public List<Object> getWritten() {
        return Collections.unmodifiableList(written);
    }

    /** Finishes the sink; the three flags are kept as given. */
    public static void finish(Sink sink, boolean first, boolean second, boolean third) {
        sink.finished = new boolean[] {first, second, third};
    }

    /** The flags the sink was finished with, or null while it is not finished. */
    public boolean[] getFinished() {
        return finished;
    }
}
