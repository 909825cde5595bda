// Stand-in for the host engine's tag reader and writer: one compound tag to or from a stream.
package app;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import app.math.NamedValue;
import app.render3.CompoundTag;

/**
 * A tag goes out as a type byte (never 0, so a 0 byte can stand for no tag) followed by the tag's
 * own bytes.
 */
public final class NbtIo {

    /** The type byte of a compound tag. */
    public static final byte COMPOUND = 10;

    private NbtIo() {
    }

    /** Reads a compound tag that write wrote. */
    public static NamedValue read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != COMPOUND) {
            throw new IOException("Not a compound tag: type " + type);
        }
        CompoundTag tag = new CompoundTag();
        tag.readFrom(in);
        return tag;
    }

    /** Writes a compound tag; other tags have no type byte here. */
    public static void write(DataOutput out, NamedValue tag) throws IOException {
        if (!(tag instanceof CompoundTag)) {
            throw new IOException("Only compound tags are written: " + tag);
        }
        out.writeByte(COMPOUND);
        tag.writeTo(out);
    }
}
