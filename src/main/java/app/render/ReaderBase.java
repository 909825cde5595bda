package app.render;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import geometry.SegmentFrame;

/**
 * A labelled reader: it makes the segment frames of each channel it reads and walks the shared
 * sample table.
 */
public abstract class ReaderBase {

    private final String label;

    private final Object context;

    /** A reader under the label, with the context it reads in (null for none). */
    protected ReaderBase(String label, Object context) {
        this.label = label;
        this.context = context;
    }

    /** A new segment frame for the channel. */
    public abstract SegmentFrame createSegment(long channelId);

    /** Walks the shared sample table for this reader. */
    public abstract void simplifyPath(CurveSampler sampler, CurveFlattener flattener);
}
