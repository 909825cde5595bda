// Stand-in for the host engine's serialization encoder: writes a value into the fields of a map (the plain data form of Codec).
package com.mojang.serialization;

import java.util.Map;

public interface Encoder<A> {

    void encode(A value, Map<String, Object> fields);

    /** An encoder that writes no field. */
    static <A> Encoder<A> empty() {
        return (value, fields) -> {
        };
    }
}
