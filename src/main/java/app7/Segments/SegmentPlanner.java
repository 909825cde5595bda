package app7.Segments;

/** Plans the segments of a set of stages when it starts (app.audio.resample.SymbolCodec.start). Nothing in the tree shows more than that it ran. */
public final class SegmentPlanner {

    private static int runs;

    private SegmentPlanner() {
    }

    public static synchronized void plan() {
        runs++;
    }

    /** How many times it ran. */
    public static synchronized int runs() {
        return runs;
    }
}
