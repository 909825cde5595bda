package app.render4;

import java.util.List;

import app.curve19.Keys;
import app.pathing.Coordinate;

/**
 * The keys of the values a stream topology links beside the plain ones in {@link Keys}: the
 * route (a list of coordinates) that the route map reads and writes, the mode of a segment and
 * the flag of a stroke. Route lists pass between the stages as they are and are not read from or
 * written to buffers.
 */
public final class ChunkSerializer {

    /** The route: the list of coordinates a path goes through. */
    public static final Keys<List<Coordinate>> ROOT = new Keys<List<Coordinate>>("Route", List.class) {
        @Override
        public boolean isHeld() {
            return true;
        }
    };

    public static final Keys<List<Coordinate>> Root = ROOT;

    public static final Keys<List<Coordinate>> header = ROOT;

    /** The mode of a segment, a whole number. */
    public static final Keys<Integer> MODE = Keys.INT;

    /** The flag of a stroke, a short. */
    public static final Keys<Short> FLAG = Keys.SHORT;

    private ChunkSerializer() {
    }

    /** The codecs of the route map. */
    public static final class Mode5 {

        /** The key the route map indexes its lists by. */
        public static final Keys<List<Coordinate>> ROUTE_CODEC = ROOT;

        private Mode5() {
        }
    }
}
