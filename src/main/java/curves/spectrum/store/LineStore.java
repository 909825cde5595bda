package curves.spectrum.store;

import java.util.List;

import app.curve19.Keys;
import app.pathing.Coordinate;

/**
 * The kind of value that holds the laid-out lines of a session: a list of the coordinates on them.
 * Stages link and store it by this key; it is never read from or written to a buffer.
 */
public class LineStore extends Keys<List<Coordinate>> {

    public LineStore() {
        super("Lines", List.class);
    }
}
