// Stand-in for the host engine's map update packet: the map's number, scale, tracking and lock flags, its
// marks, and a patch of its image (a rectangle of colours; none when the rectangle is empty).
package app4.render2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.curve18.DataStream;
import app.geometry2.Handler;
import app6.Visitable;

public class CoordsIterator implements Handler<Visitable> {

    private int mapId;
    private byte scale;
    private boolean tracking;
    private boolean locked;
    private List<Object> marks;
    private int x;
    private int y;
    private int width;
    private int height;
    private byte[] patch;

    public CoordsIterator() {
    }

    /** The packet of the map; the patch copies width by height colours at (x, y) of the 128-wide image. */
    public CoordsIterator(int mapId, byte scale, boolean tracking, boolean locked, Collection<?> marks, byte[] colors,
            int x, int y, int width, int height) {
        this.mapId = mapId;
        this.scale = scale;
        this.tracking = tracking;
        this.locked = locked;
        this.marks = new ArrayList<>(marks);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        if (width > 0) {
            this.patch = new byte[width * height];
            for (int col = 0; col < width; col++) {
                for (int row = 0; row < height; row++) {
                    this.patch[col + row * width] = colors[x + col + (y + row) * 128];
                }
            }
        }
    }

    public int getMapId() {
        return mapId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The colours of the patch, row by row; null when the packet carries none. */
    public byte[] getPatch() {
        return patch;
    }

    /** Reads the packet from the stream. */
    @Override
    public void write(DataStream stream) throws IOException {
        mapId = stream.readVarInt();
        scale = stream.readByte();
        tracking = stream.readBoolean();
        locked = stream.readBoolean();
        int count = stream.readVarInt();
        marks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            marks.add(stream.readObject(Object.class));
        }
        width = stream.readUnsignedByte();
        if (width > 0) {
            height = stream.readUnsignedByte();
            x = stream.readUnsignedByte();
            y = stream.readUnsignedByte();
            patch = stream.readBytes();
        }
    }

    /** Writes the packet to the stream. */
    @Override
    public void flush(DataStream stream) throws IOException {
        stream.writeVarInt(mapId);
        stream.writeByte(scale);
        stream.writeBoolean(tracking);
        stream.writeBoolean(locked);
        stream.writeVarInt(marks.size());
        for (Object mark : marks) {
            stream.writeObject(mark);
        }
        stream.writeByte(width);
        if (width > 0) {
            stream.writeByte(height);
            stream.writeByte(x);
            stream.writeByte(y);
            stream.writeBytes(patch);
        }
    }

    /** Hands the packet to the listener; the plain listener takes nothing from it. */
    @Override
    public void accept(Visitable listener) {
    }
}
