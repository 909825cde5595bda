// Stand-in for the host engine's registered feature placer type: a name and the codec of the placers of that type.
package app.curve12;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class FeatureType<T> {

    /** Every registered type, by name. */
    public static final Map<String, FeatureType<?>> REGISTRY = new LinkedHashMap<>();

    public static final FeatureType<?> SPREAD = new FeatureType<>("spread");
    public static final FeatureType<?> BRANCHED_TRUNK = new FeatureType<>("branched_trunk");
    public static final FeatureType<?> SCATTERED_BLOCK_FEATURE = new FeatureType<>("scattered_block_feature");
    public static final FeatureType<?> RAVINE = new FeatureType<>("ravine");

    private final String name;
    private Codec<T> codec;

    public FeatureType(String name) {
        this.name = name;
        REGISTRY.put(name, this);
    }

    public FeatureType(String name, Codec<T> codec) {
        this(name);
        this.codec = codec;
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
