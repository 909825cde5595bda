// Stand-in for the host engine's loaded sound: the sound data read from a file, held until it is released.
package app.geometry2;

import java.nio.ByteBuffer;

public class LoadedResource {

    private ByteBuffer buffer;

    private final int size;

    public LoadedResource(ByteBuffer buffer, int size) {
        this.buffer = buffer;
        this.size = size;
    }

    /** The data, or null once released. */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getSize() {
        return size;
    }

    /** Lets the data go. */
    public void release() {
        buffer = null;
    }
}
