// Stand-in for the host engine's compound data tag: named values of several types.
package app.render3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.math.NamedValue;

public class CompoundTag extends NamedValue {

    private static final byte STRING = 1;
    private static final byte INT = 2;
    private static final byte LONG = 3;
    private static final byte DOUBLE = 4;
    private static final byte BOOLEAN = 5;
    private static final byte COMPOUND = 6;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {
        super("");
    }

    /** The number of entries, then each entry as a type byte, its key and its value. */
    @Override
    public void writeTo(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                out.writeByte(STRING);
                out.writeUTF(entry.getKey());
                out.writeUTF((String) value);
            } else if (value instanceof Integer) {
                out.writeByte(INT);
                out.writeUTF(entry.getKey());
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeByte(LONG);
                out.writeUTF(entry.getKey());
                out.writeLong((Long) value);
            } else if (value instanceof Double) {
                out.writeByte(DOUBLE);
                out.writeUTF(entry.getKey());
                out.writeDouble((Double) value);
            } else if (value instanceof Boolean) {
                out.writeByte(BOOLEAN);
                out.writeUTF(entry.getKey());
                out.writeBoolean((Boolean) value);
            } else {
                out.writeByte(COMPOUND);
                out.writeUTF(entry.getKey());
                ((CompoundTag) value).writeTo(out);
            }
        }
    }

    /** Adds the entries that writeTo wrote. */
    @Override
    public void readFrom(DataInput in) throws IOException {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            byte type = in.readByte();
            String key = in.readUTF();
            switch (type) {
                case STRING:
                    values.put(key, in.readUTF());
                    break;
                case INT:
                    values.put(key, in.readInt());
                    break;
                case LONG:
                    values.put(key, in.readLong());
                    break;
                case DOUBLE:
                    values.put(key, in.readDouble());
                    break;
                case BOOLEAN:
                    values.put(key, in.readBoolean());
                    break;
                case COMPOUND:
                    CompoundTag child = new CompoundTag();
                    child.readFrom(in);
                    values.put(key, child);
                    break;
                default:
                    throw new IOException("Unknown entry type " + type);
            }
        }
    }

    /** A copy whose nested compounds are copies too. */
    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof CompoundTag ? ((CompoundTag) value).copy() : value);
        }
        return copy;
    }

    /** The entries, read-only. */
    @Override
    public Object getBoxedValue() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof CompoundTag && values.equals(((CompoundTag) o).values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
