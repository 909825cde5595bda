// Stand-in for the host engine's registered trunk placer type: a name and the codec of the placers of that type.
package app.curve12;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class TrunkPlacerType<T> {

    /** Every registered type, by name. */
    public static final Map<String, TrunkPlacerType<?>> REGISTRY = new LinkedHashMap<>();

    public static final TrunkPlacerType<?> SHAPE = new TrunkPlacerType<>("shape");
    public static final TrunkPlacerType<?> SCATTER = new TrunkPlacerType<>("scatter");
    public static final TrunkPlacerType<?> CIRCLE = new TrunkPlacerType<>("circle");

    private final String name;
    private Codec<T> codec;

    public TrunkPlacerType(String name) {
        this.name = name;
        REGISTRY.put(name, this);
    }

    public TrunkPlacerType(String name, Codec<T> codec) {
        this(name);
        this.codec = codec;
    }

    public String getName() {
        return name;
    }

    /** The codec of the placers of this type, as the constructor or setCodec stored it. */
    public Codec<T> codec() {
        return codec;
    }

    public void setCodec(Codec<T> codec) {
        this.codec = codec;
    }

    @Override
    public String toString() {
        return name;
    }
}
