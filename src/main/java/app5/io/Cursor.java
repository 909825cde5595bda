package app5.io;

import java.io.EOFException;
import java.util.Arrays;

/**
 * A buffer of bytes read from the front: what is read or skipped is gone from it.
 */
public class Cursor {

    private final byte[] data;
    private int position;

    public Cursor(byte[] data) {
        this.data = data.clone();
    }

    /** The number of bytes left. */
    public long size() {
        return data.length - position;
    }

    /** Takes the next count bytes. */
    public byte[] read(long count) throws EOFException {
        if (count > size()) {
            throw new EOFException();
        }
        byte[] out = Arrays.copyOfRange(data, position, position + (int) count);
        position += (int) count;
        return out;
    }

    /** Drops the next count bytes. */
    public void skip(long count) throws EOFException {
        read(count);
    }
}
