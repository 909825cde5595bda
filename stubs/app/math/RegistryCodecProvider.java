// Stand-in for the host engine's codec of a registry that data packs may add to: here the registry's own entries, written directly.
package app.math;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;

import app.codec.MappedRegistry;
import app.curve.Holder;
import app.curve19.MutableBlockPos;

public final class RegistryCodecProvider {

    private RegistryCodecProvider() {
    }

    /** The codec of a registry under the key, whose elements the map codec writes. */
    public static <T> Codec<MappedRegistry<T>> create(MutableBlockPos<Holder<T>> registryKey, Lifecycle lifecycle,
            MapCodec<T> elementCodec) {
        return MappedRegistry.directCodec(registryKey, lifecycle, elementCodec);
    }
}
