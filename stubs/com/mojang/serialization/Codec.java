// Stand-in for the host engine's serialization codec: turns a value into a plain data form and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The plain data form is a tree of maps, lists, strings, numbers and booleans.
 */
public interface Codec<A> {

    Codec<Integer> INT = of(value -> value, data -> ((Number) data).intValue());

    Codec<Float> FLOAT = of(value -> value, data -> ((Number) data).floatValue());

    Codec<String> STRING = of(value -> value, data -> (String) data);

    Object encode(A value);

    A decode(Object data);

    /** The data form of the value, as a first step of writing it out. */
    default Object encodeStart(A value) {
        return encode(value);
    }

    /** A codec built from the two directions. */
    static <A> Codec<A> of(Function<? super A, ?> encoder, Function<Object, ? extends A> decoder) {
        return new Codec<A>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    /** A codec of one fixed value that writes an empty map. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return of(v -> new LinkedHashMap<String, Object>(), data -> value.get());
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    /** A map whose keys are written by the key codec (as strings) and values by the element codec. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(String.valueOf(keyCodec.encode(k)), elementCodec.encode(v)));
            return out;
        }, data -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) data).forEach((k, v) -> out.put(keyCodec.decode(k), elementCodec.decode(v)));
            return out;
        });
    }

    /** This codec seen through a mapping to another type and back. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return of(value -> self.encode(from.apply(value)), data -> to.apply(self.decode(data)));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A value : list) out.add(self.encode(value));
            return out;
        }, data -> {
            List<A> out = new ArrayList<>();
            for (Object element : (List<?>) data) out.add(self.decode(element));
            return out;
        });
    }

    /**
     * A codec of values that each name their type (a value of this codec) under the key; the
     * type's own codec writes the rest of the value.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends Codec<?>> codec) {
        Codec<A> self = this;
        return of(value -> {
            A kind = type.apply(value);
            @SuppressWarnings("unchecked")
            Codec<E> inner = (Codec<E>) codec.apply(kind);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(typeKey, self.encode(kind));
            out.put("value", inner.encode(value));
            return out;
        }, data -> {
            Map<?, ?> map = (Map<?, ?>) data;
            A kind = self.decode(map.get(typeKey));
            @SuppressWarnings("unchecked")
            Codec<? extends E> inner = (Codec<? extends E>) codec.apply(kind);
            return inner.decode(map.get("value"));
        });
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type,
            Function<? super A, ? extends Codec<?>> codec) {
        return dispatch("type", type, codec);
    }

    /** A map codec that writes the value under this field name. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }
}
