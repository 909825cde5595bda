// Stand-in for the serialization library's keyable: the keys that a map of known entries is written under.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface Keyable {

    /** The keys, each in the data format of the operations. */
    <T> Stream<T> keys(DynamicOps<T> ops);
}
