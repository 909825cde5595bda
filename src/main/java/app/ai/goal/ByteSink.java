package app.ai.goal;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.curve3.Painter;
import sampling.Session8;

/**
 * A sink that keeps the bytes written into it, in order; as the last step of a stream topology it
 * keeps the session items it is given.
 */
public class ByteSink implements Painter {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private final List<Session8> items = new ArrayList<>();

    public synchronized void write(int b) {
        bytes.write(b);
    }

    public synchronized void write(byte[] data) {
        bytes.write(data, 0, data.length);
    }

    public synchronized void write(byte[] data, int offset, int length) {
        bytes.write(data, offset, length);
    }

    public synchronized byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public synchronized int size() {
        return bytes.size();
    }

    @Override
    public void paint(Session8 session) {
        items.add(session);
    }
}
