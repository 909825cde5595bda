// Stand-in for the host engine's sound file stream: reads the sound data of a stream, and counts what it read.
package app.curve13;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.render3.PackReader;

public class BufferReader implements PackReader {

    private final InputStream stream;

    private int count;

    public BufferReader(InputStream stream) throws IOException {
        this.stream = stream;
    }

    /** The rest of the stream. */
    @Override
    public ByteBuffer readBuffer() throws IOException {
        byte[] bytes = stream.readAllBytes();
        count += bytes.length;
        return ByteBuffer.wrap(bytes);
    }

    /** The bytes read so far. */
    public int readCount() {
        return count;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
