package shapecoords;

import app.curve19.Keys;
import app.render2.SampleList;

/**
 * The kind of value that holds a group of samples. Stages link and store it by this key; it is
 * never read from or written to a buffer.
 */
public class TokenKeys extends Keys<SampleList> {

    public TokenKeys() {
        super("Samples", SampleList.class);
    }
}
