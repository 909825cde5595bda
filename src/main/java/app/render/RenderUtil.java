package app.render;

/** Flushes what a set of stages queued for drawing when it starts (app.audio.resample.SymbolCodec.start). Nothing in the tree shows more than that it ran. */
public final class RenderUtil {

    private static int runs;

    private RenderUtil() {
    }

    public static synchronized void flush() {
        runs++;
    }

    /** How many times it ran. */
    public static synchronized int runs() {
        return runs;
    }
}
