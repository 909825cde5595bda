// Stand-in for the host engine's codec of named enum values: a value is written as its index, and read
// back from its index or from its name.
package app.curve8;

import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import com.mojang.serialization.Codec;

public class IndexedEnumCodec<E> implements Codec<E> {

    private final ToIntFunction<E> toIndex;

    private final IntFunction<E> byIndex;

    private final Function<? super String, ? extends E> byName;

    public IndexedEnumCodec(ToIntFunction<E> toIndex, IntFunction<E> byIndex, Function<? super String, ? extends E> byName) {
        this.toIndex = toIndex;
        this.byIndex = byIndex;
        this.byName = byName;
    }

    @Override
    public Object encode(E value) {
        return toIndex.applyAsInt(value);
    }

    /** A number is read as an index, anything else as a name. */
    @Override
    public E decode(Object data) {
        return data instanceof Number ? byIndex.apply(((Number) data).intValue()) : byName.apply(String.valueOf(data));
    }
}
