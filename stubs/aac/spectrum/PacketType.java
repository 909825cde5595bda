// Stand-in for the host engine's synced data serializers: the types a synced value may have, each with its id and the codec of its payload.
package aac.spectrum;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public enum PacketType {
    BYTE(new Codec() {
        public Object decode(ByteBuf buf) {
            return buf.readByte();
        }

        public void encode(ByteBuf buf, Object value) {
            buf.writeByte((Byte) value);
        }
    }),
    INT(new Codec() {
        public Object decode(ByteBuf buf) {
            return buf.readInt();
        }

        public void encode(ByteBuf buf, Object value) {
            buf.writeInt((Integer) value);
        }
    }),
    FLOAT(new Codec() {
        public Object decode(ByteBuf buf) {
            return buf.readFloat();
        }

        public void encode(ByteBuf buf, Object value) {
            buf.writeFloat((Float) value);
        }
    }),
    STRING(new Codec() {
        public Object decode(ByteBuf buf) {
            byte[] bytes = new byte[buf.readInt()];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public void encode(ByteBuf buf, Object value) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        }
    }),
    BOOLEAN(new Codec() {
        public Object decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        public void encode(ByteBuf buf, Object value) {
            buf.writeBoolean((Boolean) value);
        }
    });

    /** Reads and writes a payload of the type. */
    public interface Codec {
        Object decode(ByteBuf buf);

        void encode(ByteBuf buf, Object value);
    }

    private final Codec codec;

    PacketType(Codec codec) {
        this.codec = codec;
    }

    /** The type with the id, its place in the list. */
    public static PacketType of(int id) {
        return values()[id];
    }

    public int id() {
        return ordinal();
    }

    public Codec codec() {
        return codec;
    }
}
