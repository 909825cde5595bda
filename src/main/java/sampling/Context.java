package sampling;

import app.curve19.Keys;
import app.sampling.Canvas;

/**
 * A session item as the processing stages that are handed a context name it: a message as the
 * stages see it ({@link Canvas}), on the connection whose data it carries.
 */
public class Context extends Canvas {

    public Context() {
        this(0, null, null);
    }

    /** A message of the given id read from the buffer (none for a message made here), on the connection. */
    public Context(int id, io.netty.buffer.ByteBuf input, Object connection) {
        super(id, input, connection);
    }

    /** The value of the kind held at the index. */
    public <T> T par(Keys<T> kind, int index) {
        return get(kind, index);
    }

    /** What the connection the message came on keeps. */
    public Object data() {
        return getConnection();
    }
}
