package curve3;

import app.curve19.Keys;
import app.pathing.Coordinate;

/**
 * The kind of value that holds one coordinate, as a tokenizer hands it on. Stages link and store it
 * by this key; it is never read from or written to a buffer.
 */
public class CoordinateKeys extends Keys<Coordinate> {

    public CoordinateKeys() {
        super("Coordinate", Coordinate.class);
    }
}
