// Stand-in for the host engine's audio stream: sound data read from a file, handed out as a buffer.
package app.render3;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface PackReader extends Closeable {

    /** The sound data not read yet. */
    ByteBuffer readBuffer() throws IOException;
}
