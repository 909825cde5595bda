// Stand-in for the host engine's serialization data format operations: how values of one data format (T) are made and read.
package com.mojang.serialization;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface DynamicOps<T> {

    /** The plain data form of {@link Codec} (maps, lists, strings, numbers and booleans), as it is. */
    DynamicOps<Object> PLAIN = new DynamicOps<Object>() {
        @Override
        public Object createList(Stream<Object> values) {
            return values.collect(Collectors.toList());
        }

        @Override
        public Stream<Object> getStream(Object value) {
            return value instanceof List ? ((List<?>) value).stream().map(o -> (Object) o) : Stream.empty();
        }

        @Override
        public Object fromPlain(Object plain) {
            return plain;
        }

        @Override
        public Object toPlain(Object value) {
            return value;
        }
    };

    /** A list of the values. */
    T createList(Stream<T> values);

    /** The elements of a list; none for any other value. */
    Stream<T> getStream(T value);

    /** The value of the plain data form, in this format. */
    T fromPlain(Object plain);

    /** The value, in the plain data form. */
    Object toPlain(T value);
}
