package app.curve19;

import app.curve.SourceInput;

/**
 * An encoded table as read: its length, offset, flags, index and size, and its rows of payload and
 * data bytes.
 */
public class TableSource implements SourceInput {

    private final int length;
    private final int offset;
    private final byte flags;
    private final int index;
    private final int size;
    private final byte[][] payload;
    private final byte[][] data;

    public TableSource(int length, int offset, byte flags, int index, int size, byte[][] payload, byte[][] data) {
        this.length = length;
        this.offset = offset;
        this.flags = flags;
        this.index = index;
        this.size = size;
        this.payload = payload;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public byte getFlags() {
        return flags;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    public byte[][] getPayload() {
        return payload;
    }

    public byte[][] getData() {
        return data;
    }
}
