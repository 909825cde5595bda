// Stand-in for the host engine's network packet buffer: a growable byte buffer with typed reads and writes.
package app.curve18;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;

import ai.patrol.ItemStack;
import aac.spectrum.ResourceLocation;
import app.curve17.PageLayout;
import app.text.ITextComponent;

/**
 * Values are read back in the order they were written. Numbers are big-endian; a var-int takes
 * 7 bits a byte. Objects that have no byte form here (text components, layouts, other objects)
 * wait in a queue beside the bytes.
 */
public class DataStream implements render.DataInput2 {

    private byte[] bytes;

    private int readerIndex;

    private int writerIndex;

    private final Deque<Object> objects = new ArrayDeque<>();

    public DataStream() {
        this(64);
    }

    public DataStream(int capacity) {
        this.bytes = new byte[Math.max(1, capacity)];
    }

    /** A buffer holding these bytes, to be read from the start. */
    public DataStream(byte[] data) {
        this.bytes = Arrays.copyOf(data, Math.max(1, data.length));
        this.writerIndex = data.length;
    }

    /** The number of bytes that a var-int of this value takes. */
    public static int varIntLength(int value) {
        for (int i = 1; i < 5; i++) {
            if ((value & (-1 << (i * 7))) == 0) return i;
        }
        return 5;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public byte[] toByteArray() {
        return Arrays.copyOfRange(bytes, readerIndex, writerIndex);
    }

    private void ensure(int more) {
        if (writerIndex + more > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + more));
        }
    }

    private int next() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No byte left to read");
        return bytes[readerIndex++] & 0xFF;
    }

    public DataStream writeByte(int value) {
        ensure(1);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        return (byte) next();
    }

    public short readUnsignedByte() {
        return (short) next();
    }

    public DataStream writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public DataStream writeShort(int value) {
        writeByte(value >> 8);
        return writeByte(value);
    }

    public short readShort() {
        return (short) ((next() << 8) | next());
    }

    public DataStream writeInt(int value) {
        writeShort(value >> 16);
        return writeShort(value);
    }

    public int readInt() {
        return ((readShort() & 0xFFFF) << 16) | (readShort() & 0xFFFF);
    }

    public DataStream writeLong(long value) {
        writeInt((int) (value >> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public DataStream writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public DataStream writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public DataStream writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        int b;
        do {
            b = next();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("Var-int too long");
        } while ((b & 128) != 0);
        return value;
    }

    /** A count (of elements that follow), as a var-int. */
    public DataStream writeCount(int count) {
        return writeVarInt(count);
    }

    public int readCount() {
        return readVarInt();
    }

    public DataStream writeUtf(String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(data.length);
        ensure(data.length);
        System.arraycopy(data, 0, bytes, writerIndex, data.length);
        writerIndex += data.length;
        return this;
    }

    public String readUtf() {
        int length = readVarInt();
        if (length > readableBytes()) throw new IndexOutOfBoundsException("String longer than the bytes left");
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    public DataStream writeUuid(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        return writeLong(uuid.getLeastSignificantBits());
    }

    public UUID readUuid() {
        return new UUID(readLong(), readLong());
    }

    public DataStream writeResourceLocation(ResourceLocation location) {
        return writeUtf(location.toString());
    }

    public ResourceLocation readResourceLocation() {
        return new ResourceLocation(readUtf());
    }

    public DataStream writeObject(Object value) {
        objects.addLast(value);
        return this;
    }

    /** The next queued object, which must be of this type. */
    public <T> T readObject(Class<T> type) {
        if (objects.isEmpty()) throw new IndexOutOfBoundsException("No object left to read");
        return type.cast(objects.removeFirst());
    }

    public DataStream write(Object value) {
        return writeObject(value);
    }

    public <T> T read(Class<T> type) {
        return readObject(type);
    }

    public DataStream writeComponent(ITextComponent component) {
        return writeObject(component);
    }

    public ITextComponent readComponent() {
        return readObject(ITextComponent.class);
    }

    public DataStream writeTextComponent(ITextComponent component) {
        return writeComponent(component);
    }

    public ITextComponent readTextComponent() {
        return readComponent();
    }

    public DataStream writeLayout(PageLayout layout) {
        return writeObject(layout);
    }

    public PageLayout readLayout() {
        return readObject(PageLayout.class);
    }

    /** A var-int under the name some packets give it. */
    public DataStream writePackedInt(int value) {
        return writeVarInt(value);
    }

    public int readPackedInt() {
        return readVarInt();
    }

    /** A byte array: its length as a var-int, then the bytes. */
    public DataStream writeBytes(byte[] data) {
        writeVarInt(data.length);
        ensure(data.length);
        System.arraycopy(data, 0, bytes, writerIndex, data.length);
        writerIndex += data.length;
        return this;
    }

    public byte[] readBytes() {
        int length = readVarInt();
        if (length > readableBytes()) throw new IndexOutOfBoundsException("Array longer than the bytes left");
        byte[] data = Arrays.copyOfRange(bytes, readerIndex, readerIndex + length);
        readerIndex += length;
        return data;
    }

    public DataStream writeString(String value) {
        return writeUtf(value);
    }

    /** A string of at most maxLength characters. */
    public String readString(int maxLength) {
        String value = readUtf();
        if (value.length() > maxLength) {
            throw new IllegalStateException("String of " + value.length() + " characters, longer than " + maxLength);
        }
        return value;
    }

    public DataStream writeUTF(String value) {
        return writeUtf(value);
    }

    public String readUTF(int maxLength) {
        return readString(maxLength);
    }

    /** An enum constant, by its ordinal as a var-int. */
    public DataStream writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <E extends Enum<E>> E readEnum(Class<E> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public DataStream writeLocation(ResourceLocation location) {
        return writeResourceLocation(location);
    }

    public ResourceLocation readLocation() {
        return readResourceLocation();
    }

    /** A registry entry, by its location. */
    public DataStream writeEntry(ResourceLocation entry) {
        return writeResourceLocation(entry);
    }

    public ResourceLocation readEntry() {
        return readResourceLocation();
    }

    /** An item stack: it has no byte form here, so it waits in the object queue. */
    public DataStream writePath(ItemStack stack) {
        return writeObject(stack);
    }

    public ItemStack readPath() {
        return readObject(ItemStack.class);
    }
}
