// Stand-in for the host engine's serialized value: a value of one data format together with the operations that read it.
package com.mojang.serialization;

import java.util.stream.Stream;

public class Dynamic<T> {

    private final DynamicOps<T> ops;

    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** The elements of the value, when it is a list. */
    public Stream<Dynamic<T>> asStream() {
        return ops.getStream(value).map(element -> new Dynamic<>(ops, element));
    }

    /** The value in the plain data form. */
    public Object toPlain() {
        return ops.toPlain(value);
    }
}
