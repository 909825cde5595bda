// Stand-in for the host engine's entity data serializers: how each type of synced entity value is sent.
package app.render3;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import ai.patrol.ItemStack;
import app.curve18.DataStream;

public final class Serializers {

    public static final Serializer<Boolean> BOOLEAN = new Serializer<>("boolean", DataStream::writeBoolean, DataStream::readBoolean);

    public static final Serializer<Byte> BYTE = new Serializer<>("byte", (s, v) -> s.writeByte(v), DataStream::readByte);

    public static final Serializer<Integer> INTEGER = new Serializer<>("int", DataStream::writeVarInt, DataStream::readVarInt);

    public static final Serializer<Float> FLOAT = new Serializer<>("float", DataStream::writeFloat, DataStream::readFloat);

    public static final Serializer<String> STRING = new Serializer<>("string", DataStream::writeUtf, DataStream::readUtf);

    public static final Serializer<Optional<UUID>> OPTIONAL_UUID = new Serializer<>("optional_uuid", (s, v) -> {
        s.writeBoolean(v.isPresent());
        v.ifPresent(s::writeUuid);
    }, s -> s.readBoolean() ? Optional.of(s.readUuid()) : Optional.empty());

    public static final Serializer<ItemStack> ITEM_STACK = new Serializer<>("item_stack", DataStream::writeObject,
        s -> s.readObject(ItemStack.class));

    private Serializers() {
    }

    /** Writes values of one type to a packet buffer and reads them back. */
    public static final class Serializer<T> {

        /** The serializers by name, which a packet names a value's type by. */
        private static final java.util.Map<String, Serializer<?>> BY_NAME = new java.util.HashMap<>();

        private final String name;

        private final BiConsumer<DataStream, T> writer;

        private final Function<DataStream, T> reader;

        public Serializer(String name, BiConsumer<DataStream, T> writer, Function<DataStream, T> reader) {
            this.name = name;
            this.writer = writer;
            this.reader = reader;
            BY_NAME.put(name, this);
        }

        public static Serializer<?> byName(String name) {
            return BY_NAME.get(name);
        }

        public void write(DataStream stream, T value) {
            writer.accept(stream, value);
        }

        public T read(DataStream stream) {
            return reader.apply(stream);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
