// Stand-in for the host engine's vertex buffer that stores vertices as bytes: the elements of a vertex format one after the other, each written through VertexWriter's defaults.
package app.geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import app.codec.VertexFormat;
import app.render4.Segment;
import app4.ComponentType;

public class VertexBuffer implements VertexWriter {

    private final List<Segment> elements;

    private final ByteBuffer bytes;

    /** The element written next, and where in the buffer it starts. */
    private int element;

    private int offset;

    public VertexBuffer(VertexFormat format, int capacity) {
        this.elements = format.getElements();
        this.bytes = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public Segment getState() {
        return elements.get(element);
    }

    /** Moves on to the next element; after the last one of the format the next vertex begins. */
    @Override
    public void endVertex() {
        Segment done = getState();
        offset += done.getCount() * size(done.getComponentType());
        element = (element + 1) % elements.size();
    }

    private static int size(ComponentType type) {
        return type == ComponentType.POSITION ? 4 : type == ComponentType.PACKED_SHORTS ? 2 : 1;
    }

    @Override
    public void putByte(int index, byte value) {
        bytes.put(offset + index, value);
    }

    @Override
    public void putShort(int index, short value) {
        bytes.putShort(offset + index, value);
    }

    @Override
    public void putFloat(int index, float value) {
        bytes.putFloat(offset + index, value);
    }

    /** The bytes written so far. */
    public byte[] getBytes() {
        byte[] written = new byte[offset];
        for (int i = 0; i < offset; i++) {
            written[i] = bytes.get(i);
        }
        return written;
    }
}
