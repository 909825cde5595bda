package app.curve19;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import aac.spectrum.Message2;
import app.curve16.FlatItem;
import app.curve.NbtCodec;
import app.render3.CompoundTag;
import app.curve8.FloatCodec;
import app.curve9.BlockPosCodec;
import app.pathing.ByteCodec;
import app.sampling.IntArrayCodec;

/**
 * A kind of value in a message: its name, the Java class of its values, and how a value is read
 * from and written to a buffer. A kind reads through {@link #read} or {@link #decode} and writes
 * through {@link #write} or {@link #encode}; a subclass overrides one of each pair. The constants
 * name the kinds that stages link and read by name.
 */
public abstract class Keys<T> {

    // The kinds by the value they hold. A kind that stages only link is a plain kind of any value.

    /** No value: reads nothing and writes nothing. */
    public static final Keys<Void> SOURCE = new Nothing("Source");

    /** Whole numbers written in seven-bit groups, low group first. */
    public static final VarInt LengthCodec = new VarInt("Length");
    public static final VarInt LENGTH_CODEC = LengthCodec;
    public static final VarInt LinkSource = LengthCodec;

    /** The position of a value in the stream, written as a variable-length int. */
    public static final VarInt PositionCodec = new VarInt("Position");

    public static final ShortKind Primitives = new ShortKind("Primitives");
    public static final ShortKind SHORT = Primitives;

    public static final Keys<Integer> INT = new IntKind("Int");
    public static final Keys<Integer> Count = INT;
    public static final Keys<Integer> ID = INT;
    public static final Keys<Integer> INDEX = INT;
    public static final Keys<Integer> LENGTH = INT;
    public static final Keys<Integer> VALUE = INT;
    public static final Keys<Integer> STYLE = INT;
    public static final Keys<Integer> direction = INT;
    public static final Keys<Integer> index = INT;
    public static final Keys<Integer> typeKey = INT;

    public static final Keys<Short> POSITION = SHORT;
    public static final Keys<Short> STATE = SHORT;
    public static final Keys<Short> FLAGS = SHORT;
    public static final Keys<Short> PATH_POS = SHORT;
    public static final Keys<Short> flag = SHORT;
    public static final Keys<Short> VALUE_CODEC = SHORT;

    @SuppressWarnings("unchecked")
    public static final Keys<Float> FLOAT = new FloatCodec();
    public static final Keys<Float> SECONDARY = FLOAT;
    public static final Keys<Float> key = FLOAT;
    public static final Keys<Float> valueKey = FLOAT;

    public static final Keys<Boolean> READY = new BooleanKind("Ready");
    public static final Keys<Boolean> enabled = READY;

    @SuppressWarnings("unchecked")
    public static final Keys<Byte> TYPE = new ByteCodec();

    @SuppressWarnings("unchecked")
    public static final Keys<Message2> MESSAGE = new BlockPosCodec();
    public static final Keys<Message2> MESSAGE_OUT = MESSAGE;
    public static final Keys<Message2> PLAY_POS = MESSAGE;
    public static final Keys<Message2> SLOT = MESSAGE;

    public static final Keys<int[]> ITEMS = new IntArrayCodec();
    public static final Keys<int[]> valuesKey = ITEMS;

    public static final Keys<String> Name = new StringKind("Name");
    public static final Keys<String> idKey = Name;

    /** An item: its id as a short (-1 for none), its count, its damage and its tag. */
    public static final ItemKind FLAT_ITEM = new ItemKind("Item");
    public static final ItemKind itemCodec = FLAT_ITEM;
    public static final ItemKind Elements = FLAT_ITEM;
    /** The item a handler hands on, and the item field of the record that PathStroker reads as Elements. */
    public static final ItemKind ITEM = FLAT_ITEM;
    public static final ItemKind buffer = FLAT_ITEM;

    public static final VarInt lengthCodec = LengthCodec;

    /**
     * Kinds that stages link, read past or store without looking at the value, each its own. A
     * field that a stage links twice and whose sink reads the two as KEY values is a KEY.
     */
    public static final Keys<Object> ROOT = new Any("Root");
    public static final Keys<Object> FLAG = new Any("FLAG"), TARGET = new Any("TARGET"), SINK = new Any("SINK"),
        sinkKey = new Any("sinkKey"), BOUNDARY = new Any("BOUNDARY"), CURSOR = new Any("CURSOR"),
        Control = new Any("Control"), DEFAULT = new Any("DEFAULT"), DEFAULT_KEY = new Any("DEFAULT_KEY"),
        Distance = new Any("Distance"), END = new Any("END"), EVENT_DATA = new Any("EVENT_DATA"),
        End = new Any("End"), FLUSH = new Any("FLUSH"), Flow = new Any("Flow"), IGNORED = new Any("IGNORED"),
        IN = new Any("IN"), INNER = new Any("INNER"), INPUT = new Any("INPUT"),
        INTERPOLATION = new Any("INTERPOLATION"), KEY = new Any("KEY"), KEY_A = new Any("KEY_A"),
        KEY_B = new Any("KEY_B"), KEY_C = new Any("KEY_C"), KEY_FIRST = KEY, KEY_SECOND = new Any("KEY_SECOND"),
        LEAD = new Any("LEAD"), LEFT = new Any("LEFT"), MARKERS = new Any("MARKERS"), NEXT = new Any("NEXT"),
        OFFSET = new Any("OFFSET"), OUT = new Any("OUT"), PAGE_KEY = new Any("PAGE_KEY"),
        PRIMARY = new Any("PRIMARY"), Point = new Any("Point"), RANGE_END = new Any("RANGE_END"),
        RANGE_START = new Any("RANGE_START"), RESULT = new Any("RESULT"), RIGHT = new Any("RIGHT"),
        ResultOutput = new Any("ResultOutput"), SCALE = new Any("SCALE"), START = new Any("START"),
        SampleInput = new Any("SampleInput"), Start = new Any("Start"), TIMELINE = new Any("TIMELINE"),
        Tag = new Any("Tag"), Value = new Any("Value"), alternate = new Any("alternate"), first = KEY,
        flush = new Any("flush"), last = new Any("last"), sample = new Any("sample"),
        second = new Any("second"), secondary = new Any("secondary"), tick = new Any("tick");

    /** Tags: a tag, or a zero byte for none. */
    @SuppressWarnings("unchecked")
    public static final Keys<CompoundTag> Serializer = new NbtCodec();

    private final String name;

    private final Class<?> type;

    protected Keys(Class<?> type) {
        this(type.getSimpleName(), type);
    }

    /** A kind of values of any class, known by its name. */
    protected Keys(String name) {
        this(name, Object.class);
    }

    protected Keys(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** The class of the values. */
    public Class<?> getType() {
        return type;
    }

    /** Reads one value from the buffer. */
    public Object read(ByteBuf buf) throws Exception {
        return decode(buf);
    }

    public Object decode(ByteBuf buf) throws Exception {
        throw new UnsupportedOperationException(name + " cannot be read");
    }

    /** Whether the message holds values of this kind as they are handed on, not in its buffer. */
    public boolean isHeld() {
        return false;
    }

    /** Writes one value to the buffer. */
    public void write(ByteBuf buf, Object value) throws Exception {
        encode(buf, value);
    }

    public void encode(ByteBuf buf, Object value) throws Exception {
        throw new UnsupportedOperationException(name + " cannot be written");
    }

    /** A value of another kind turned into one of this kind; by default the value itself. */
    public Object convert(Object value) {
        return normalize(value);
    }

    public Object normalize(Object value) {
        return coerce(value);
    }

    public Object coerce(Object value) {
        return type.isInstance(value) || value == null ? value : type.cast(value);
    }

    @Override
    public String toString() {
        return "Type|" + name;
    }

    /** No value. */
    static final class Nothing extends Keys<Void> {

        Nothing(String name) {
            super(name, Void.class);
        }

        @Override
        public Object decode(ByteBuf buf) {
            return null;
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
        }
    }

    /** A value the stages pass on as it is; it is not read from or written to buffers. */
    static final class Any extends Keys<Object> {

        Any(String name) {
            super(name, Object.class);
        }

        @Override
        public boolean isHeld() {
            return true;
        }
    }

    /** Whole numbers in seven-bit groups, low group first, the high bit set on all but the last. */
    public static final class VarInt extends Keys<Integer> {

        VarInt(String name) {
            super(name, Integer.class);
        }

        public int readLength(ByteBuf buf) {
            int value = 0;
            int shift = 0;
            byte b;
            do {
                if (shift >= 35) {
                    throw new IllegalStateException("VarInt too big");
                }
                b = buf.readByte();
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            return value;
        }

        public void writeLength(ByteBuf buf, int value) {
            while ((value & ~0x7F) != 0) {
                buf.writeByte(value & 0x7F | 0x80);
                value >>>= 7;
            }
            buf.writeByte(value);
        }

        /** The value as a number, for callers that read it as an int. */
        @Override
        public Integer read(ByteBuf buf) {
            return readLength(buf);
        }

        @Override
        public Object decode(ByteBuf buf) {
            return readLength(buf);
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
            writeLength(buf, ((Number) value).intValue());
        }
    }

    /** Shorts in two bytes, high byte first. */
    public static final class ShortKind extends Keys<Short> {

        ShortKind(String name) {
            super(name, Short.class);
        }

        public short readShort(ByteBuf buf) {
            return buf.readShort();
        }

        public void writeShort(ByteBuf buf, short value) {
            buf.writeShort(value);
        }

        @Override
        public Object decode(ByteBuf buf) {
            return readShort(buf);
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
            writeShort(buf, ((Number) value).shortValue());
        }
    }

    /** Ints in four bytes, high byte first. */
    static final class IntKind extends Keys<Integer> {

        IntKind(String name) {
            super(name, Integer.class);
        }

        @Override
        public Object decode(ByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
            buf.writeInt(((Number) value).intValue());
        }
    }

    /** Booleans in one byte, 1 for true. */
    static final class BooleanKind extends Keys<Boolean> {

        BooleanKind(String name) {
            super(name, Boolean.class);
        }

        @Override
        public Object decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
            buf.writeBoolean((Boolean) value);
        }
    }

    /** Strings as their UTF-8 length in seven-bit groups, then the bytes. */
    static final class StringKind extends Keys<String> {

        StringKind(String name) {
            super(name, String.class);
        }

        @Override
        public Object decode(ByteBuf buf) {
            int length = LengthCodec.readLength(buf);
            byte[] bytes = new byte[length];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buf, Object value) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            LengthCodec.writeLength(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void interpolateSamples(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void sort(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void simplify(CurveSampler sampler, CurveFlattener flattener) {
    }

    /** Items: the id as a short, -1 for no item; then the count, the damage and the tag. */
    public static final class ItemKind extends Keys<FlatItem> {

        private static final NbtCodec TAGS = new NbtCodec();

        ItemKind(String name) {
            super(name, FlatItem.class);
        }

        @Override
        public FlatItem decode(ByteBuf buf) throws Exception {
            short id = buf.readShort();
            if (id < 0) {
                return null;
            }
            byte count = buf.readByte();
            short damage = buf.readShort();
            CompoundTag tag = (CompoundTag) TAGS.read(buf);
            return new FlatItem(id, count, damage, tag);
        }

        @Override
        public void encode(ByteBuf buf, Object value) throws Exception {
            FlatItem item = (FlatItem) value;
            if (item == null) {
                buf.writeShort(-1);
                return;
            }
            buf.writeShort(item.getLength());
            buf.writeByte(item.getFlag());
            buf.writeShort(item.getDamage());
            TAGS.write(buf, item.getValue());
        }
    }
}
