package app.curve14;

/**
 * Reads a byte array bit by bit, most significant bit first. Reading past the end fails with an
 * {@link IllegalStateException}.
 */
public class BitReader {

    private final byte[] data;

    private final int limit;

    private int position;

    public BitReader(byte[] data) {
        this(data, 0, data.length);
    }

    /** Reads the bytes from offset, length of them. */
    public BitReader(byte[] data, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > data.length) throw new IndexOutOfBoundsException();
        this.data = data;
        this.position = offset * 8;
        this.limit = (offset + length) * 8;
    }

    /** The next n bits (0 to 32) as an unsigned number, high bit first. */
    public int readBits(int n) {
        int value = peekBits(n);
        position += n;
        return value;
    }

    /** The next n bits (0 to 32), left where they are. */
    public int peekBits(int n) {
        if (n < 0 || n > 32) throw new IllegalArgumentException("Cannot read " + n + " bits at once");
        if (position + n > limit) throw new IllegalStateException("End of stream");
        int value = 0;
        for (int i = 0; i < n; i++) {
            int bit = position + i;
            value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
        }
        return value;
    }

    public int readBit() {
        return readBits(1);
    }

    public boolean readFlag() {
        return readBits(1) != 0;
    }

    /** One bit, as a number 0 or 1. */
    public int readVarInt() {
        return readBits(1);
    }

    public void skipBits(int n) {
        if (position + n > limit) throw new IllegalStateException("End of stream");
        position += n;
    }

    /** Moves on to the next byte boundary. */
    public void byteAlign() {
        position = (position + 7) & ~7;
    }

    /** The bits read so far, counted from the start of the array. */
    public int getPosition() {
        return position;
    }

    public int getBitsLeft() {
        return limit - position;
    }
}
