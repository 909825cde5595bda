package fitting;

import app.curve19.Keys;
import app.pathing.Coordinate;
import curve3.CoordinateKeys;

/** The kinds of value a sampler hands its keyframes on under. */
public final class PriorityLevel {

    /** One coordinate. */
    public static final Keys<Coordinate> NORMAL = new CoordinateKeys();

    private PriorityLevel() {
    }
}
