// Stand-in for the host engine's keys of named enum values: the serialized names of the values, as keys.
package app.search;

import java.util.Arrays;
import java.util.stream.Stream;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Keyable;

import app.curve19.SerializableName;

public class EnumKeyable implements Keyable {

    private final SerializableName[] values;

    public EnumKeyable(SerializableName[] values) {
        this.values = values;
    }

    @Override
    public <T> Stream<T> keys(DynamicOps<T> ops) {
        return Arrays.stream(values).map(value -> ops.fromPlain(value.getSerializedName()));
    }
}
