package app7;

import app.curve17.RouteModel;

import region.Listener5;

/**
 * A snapshot of a {@link RouteModel}'s settings: its centre (rangeStart, rangeEnd), start position,
 * length, priority and lanes, and its size: the value it starts at, the value it moves to and how
 * long that takes in milliseconds (0 or less: it holds the start value).
 */
public class Difficulty {
    private final double rangeStart;
    private final double rangeEnd;
    private final double startPosition;
    private final double length;
    private final int priority;
    private final int lanes;
    private final double startValue;
    private final long duration;
    private final double endValue;

    public Difficulty(double rangeStart, double rangeEnd, double startPosition, double length, int priority,
            int lanes, double startValue, long duration, double endValue, Listener5 unused) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.startPosition = startPosition;
        this.length = length;
        this.priority = priority;
        this.lanes = lanes;
        this.startValue = startValue;
        this.duration = duration;
        this.endValue = endValue;
    }

    /** The model's settings now; a moving size goes on from where it is, for the time it has left. */
    public Difficulty(RouteModel model, Listener5 unused) {
        this(model.getRangeStart(), model.getRangeEnd(), model.getStartPosition(), model.getLength(),
                model.getPriority(), model.getLanes(), model.getSpacing(), model.getDuration(),
                model.getTargetValue(), unused);
    }

    public double getRangeStart() {
        return rangeStart;
    }

    public double getRangeEnd() {
        return rangeEnd;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public double getLength() {
        return length;
    }

    public int getPriority() {
        return priority;
    }

    public int getLanes() {
        return lanes;
    }

    public double getStartValue() {
        return startValue;
    }

    public long getDuration() {
        return duration;
    }

    public double getEndValue() {
        return endValue;
    }
}
