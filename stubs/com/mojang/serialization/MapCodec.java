// Stand-in for the host engine's serialization map codec: a value written as named fields of a map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Writes a value into the fields of a map (the plain data form of {@link Codec}) and reads it back
 * from them; several map codecs can share one map, each with its own fields.
 */
public abstract class MapCodec<A> {

    /** Writes the value's fields into the map. */
    public abstract void encode(A value, Map<String, Object> fields);

    /** Reads the value from the map's fields. */
    public abstract A decode(Map<?, ?> fields);

    /** A codec whose data form is a map holding this codec's fields. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            Map<String, Object> fields = new LinkedHashMap<>();
            self.encode(value, fields);
            return fields;
        }, data -> self.decode((Map<?, ?>) data));
    }

    /** This codec, marked as stable; the data form does not change. */
    public MapCodec<A> stable() {
        return this;
    }

    /** A field of the record O, read from the record by the getter, as a part of a record codec. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** This codec seen through a mapping to another type and back. */
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<B>() {
            @Override
            public void encode(B value, Map<String, Object> fields) {
                self.encode(from.apply(value), fields);
            }

            @Override
            public B decode(Map<?, ?> fields) {
                return to.apply(self.decode(fields));
            }
        };
    }

    /** The value under one field name, written by the element codec. */
    public static <A> MapCodec<A> field(String name, Codec<A> elementCodec) {
        return new MapCodec<A>() {
            @Override
            public void encode(A value, Map<String, Object> fields) {
                fields.put(name, elementCodec.encode(value));
            }

            @Override
            public A decode(Map<?, ?> fields) {
                if (!fields.containsKey(name)) {
                    throw new IllegalArgumentException("No field named " + name);
                }
                return elementCodec.decode(fields.get(name));
            }
        };
    }

    /** The map codec of the encoder's and the decoder's fields. */
    public static <A> MapCodec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new MapCodec<A>() {
            @Override
            public void encode(A value, Map<String, Object> fields) {
                encoder.encode(value, fields);
            }

            @Override
            public A decode(Map<?, ?> fields) {
                return decoder.decode(fields);
            }
        };
    }

    /** A codec of one fixed value that writes no field. */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<A>() {
            @Override
            public void encode(A v, Map<String, Object> fields) {
            }

            @Override
            public A decode(Map<?, ?> fields) {
                return value;
            }
        };
    }
}
