/*
 * Lets types expose a serialized name, and builds serialization codecs and keyables for them. The
 * enum codec pairs each constant's ordinal with a name decoder and hands both to IndexedEnumCodec.
 */
package app.curve19;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Keyable;

import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import app.search.EnumKeyable;

import app.curve8.IndexedEnumCodec;

public interface SerializableName {
    String getSerializedName();

    static <E extends Enum<E> & SerializableName> Codec<E> createEnumCodec(Supplier<E[]> valuesSupplier, Function<? super String, ? extends E> nameDecoder) {
        // The supplier is called once here, so the codec holds this array; an ordinal outside its
        // bounds throws ArrayIndexOutOfBoundsException.
        E[] values = valuesSupplier.get();
        // Enum constants are encoded by ordinal and decoded by array index
        return createIndexedCodec(Enum::ordinal, o -> values[o], nameDecoder);
    }

    static <E extends SerializableName> Codec<E> createIndexedCodec(ToIntFunction<E> toIntFunction, IntFunction<E> intFunction, Function<? super String, ? extends E> nameDecoder) {
        return new IndexedEnumCodec(toIntFunction, intFunction, nameDecoder);
    }

    /**
     * Wraps the given array in an EnumKeyable.
     */
    static Keyable createKeyable(final SerializableName[] values) {
        return new EnumKeyable(values);
    }
}
