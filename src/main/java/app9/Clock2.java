package app9;

import java.io.Closeable;
import java.io.IOException;

import app.curve17.Buffer;
import render.Sink2;

/**
 * A source of bytes that is read into a buffer, with the timeout that bounds each read.
 * Implementations give the timeout under one of its two names; each name reaches the other.
 */
public interface Clock2 extends Closeable {

    /** Reads at most byteCount bytes into the sink; the number read, or -1 at the end. */
    long read(Buffer sink, long byteCount) throws IOException;

    default Sink2 timeout() {
        return getWriter();
    }

    default Sink2 getWriter() {
        return timeout();
    }

    @Override
    void close() throws IOException;
}
