package app.aac.spectrum;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * A big-endian byte input for container parsing that counts its position. Over a random access
 * file it can seek and rewind; over a plain stream it can only go forward.
 */
public class BitSource {

    private final InputStream stream;

    private final RandomAccessFile file;

    private long position;

    public BitSource(InputStream stream) {
        this.stream = stream;
        this.file = null;
    }

    public BitSource(RandomAccessFile file) {
        this.stream = null;
        this.file = file;
    }

    /** The next byte, 0 to 255, or -1 at the end. */
    public int read() throws IOException {
        int b = file != null ? file.read() : stream.read();
        if (b >= 0) position++;
        return b;
    }

    private int next() throws IOException {
        int b = read();
        if (b < 0) throw new EOFException();
        return b;
    }

    /** The next byte, 0 to 255; fails at the end. */
    public int readByte() throws IOException {
        return next();
    }

    /** The next n bytes (at most 8) as one big-endian number. */
    public long readBits(int n) throws IOException {
        long value = 0;
        for (int i = 0; i < n; i++) value = (value << 8) | next();
        return value;
    }

    /** The next four bytes as a big-endian int. */
    public int readInt() throws IOException {
        return (int) readBits(4);
    }

    /** The next n bytes as UTF-8 text. */
    public String readString(int n) throws IOException {
        byte[] bytes = new byte[n];
        readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void readFully(byte[] bytes) throws IOException {
        int off = 0;
        while (off < bytes.length) {
            int count = file != null ? file.read(bytes, off, bytes.length - off) : stream.read(bytes, off, bytes.length - off);
            if (count < 0) throw new EOFException();
            off += count;
            position += count;
        }
    }

    /** Skips n bytes. */
    public void skipBytes(long n) throws IOException {
        long left = n;
        while (left > 0) {
            long skipped = file != null ? file.skipBytes((int) Math.min(left, Integer.MAX_VALUE)) : stream.skip(left);
            if (skipped <= 0) {
                next();
                skipped = 1;
            } else {
                position += skipped;
            }
            left -= skipped;
        }
    }

    public void skip(long n) throws IOException {
        skipBytes(n);
    }

    /** The number of bytes read or skipped so far (the file offset for a file). */
    public long getPosition() {
        return position;
    }

    public boolean canSeek() {
        return file != null;
    }

    public void seekTo(long offset) throws IOException {
        file.seek(offset);
        position = offset;
    }

    public void rewind() throws IOException {
        seekTo(0);
    }

    /** How many bytes past the position can be read on without waiting. */
    public long available() throws IOException {
        return file != null ? file.length() - file.getFilePointer() : stream.available();
    }
}
