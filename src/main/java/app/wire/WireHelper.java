package app.wire;

import aac.spectrum.Message2;
import app.curve14.Context14;

/**
 * Reads a wire's neighbours for it: a neighbour shows the state id that the wire's context holds
 * for its position, as read.
 */
public class WireHelper {

    /** The id that the neighbour at the position shows, given the id read there. */
    public int getPowerAt(Context14 context, Message2 position, int id) {
        return id;
    }
}
