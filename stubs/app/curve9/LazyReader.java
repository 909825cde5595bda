// Stand-in for the host engine's deferred audio stream: a stream over the data that the factory opens on the first read.
package app.curve9;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.render3.PackReader;

public class LazyReader implements PackReader {

    /** Opens a stream over the data. */
    public interface Factory {
        PackReader open(InputStream stream) throws IOException;
    }

    private final Factory factory;

    private final InputStream stream;

    private PackReader reader;

    public LazyReader(Factory factory, InputStream stream) {
        this.factory = factory;
        this.stream = stream;
    }

    @Override
    public ByteBuffer readBuffer() throws IOException {
        if (reader == null) {
            reader = factory.open(stream);
        }
        return reader.readBuffer();
    }

    @Override
    public void close() throws IOException {
        if (reader != null) {
            reader.close();
        } else {
            stream.close();
        }
    }
}
