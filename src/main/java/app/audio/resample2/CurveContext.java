package app.audio.resample2;

import java.util.ArrayList;
import java.util.List;

import app.curve17.SegmentBuffer;

/**
 * The context that curve fitting and segmenting work in: the cells it holds its inputs and
 * results in, whether it is blocked, the time stamp of its last update, and the workers that
 * registered with it. Its slots read the flags through the static accessors.
 */
public class CurveContext {

    /** The cells of the context: its inputs and results. */
    public final SegmentBuffer cells;

    private final List<Object> registered = new ArrayList<>();
    private boolean blocked;
    private long stamp = -1L;

    public CurveContext(int cellCount) {
        this.cells = new SegmentBuffer(cellCount);
    }

    public static boolean isBlocked(CurveContext context) {
        return context.blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** The time of the last update; -1 before the first. */
    public static long stampOf(CurveContext context) {
        return context.stamp;
    }

    public static void setStamp(CurveContext context, long stamp) {
        context.stamp = stamp;
    }

    /** Registers a worker with the context. */
    public void register(Object worker) {
        registered.add(worker);
    }

    /** Whether the worker registered with the context. */
    public boolean isRegistered(Object worker) {
        return registered.contains(worker);
    }
}
