package app4;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the worker tasks of a transform (app.SegmentRunner) draw their float data: each call adds
 * the data drawn, in the order the calls come.
 */
public final class Painter {

    private static final List<float[]> drawn = new ArrayList<>();

    private Painter() {
    }

    public static synchronized void draw(float[] data) {
        drawn.add(data);
    }

    /** What was drawn, in order. */
    public static synchronized List<float[]> drawn() {
        return new ArrayList<>(drawn);
    }
}
