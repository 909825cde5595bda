package app8;

import java.io.Serializable;
import java.util.Objects;

import app.curve16.SegmentList;

/**
 * One range of a segment list: from start to end, in the list that made it.
 */
public class Segment implements Serializable {

    private static final long serialVersionUID = 1L;

    private final transient SegmentList owner;
    private final int start;
    private final int end;

    public Segment(SegmentList owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    public static int getStart(Segment segment) {
        return segment.start;
    }

    public static int getEnd(Segment segment) {
        return segment.end;
    }

    public SegmentList getOwner() {
        return owner;
    }

    /** Two segments are equal when they cover the same range. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Segment)) {
            return false;
        }
        Segment s = (Segment) o;
        return start == s.start && end == s.end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }
}
