package app.curve14;

import app.math.model.BitStream;

/**
 * Reads a byte array bit by bit, most significant bit first.
 */
public class BitReader implements BitStream {

    private final byte[] data;

    private int position;

    public BitReader(byte[] data) {
        this.data = data;
    }

    /** The next n bits (0 to 32) as an unsigned number, high bit first. */
    public int readBits(int n) {
        int value = peekBits(n);
        position += n;
        return value;
    }

    /** The next n bits (0 to 32), left where they are. */
    public int peekBits(int n) {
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

    /** The bits read so far, counted from the start of the array. */
    public int getPosition() {
        return position;
    }
}
