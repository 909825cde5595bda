/*
 * Defines how a value of type A is decoded from a map-like input and encoded into a record
 * builder, with each method given a prefix to build on.
 */
package app.codec2;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

public interface MapFieldCodec<A> {
  <T> DataResult<A> decodeFrom(DynamicOps<T> ops, MapLike<T> input, DataResult<A> prefix);

  <T> RecordBuilder<T> encodeInto(DynamicOps<T> ops, A input, RecordBuilder<T> prefix);
}
