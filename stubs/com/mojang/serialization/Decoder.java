// Stand-in for the host engine's serialization decoder: reads a value from the fields of a map (the plain data form of Codec).
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Supplier;

public interface Decoder<A> {

    A decode(Map<?, ?> fields);

    /** A decoder that reads no field and gives the supplied value. */
    static <A> Decoder<A> unit(Supplier<A> value) {
        return fields -> value.get();
    }
}
