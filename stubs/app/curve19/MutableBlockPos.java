// Stand-in for the host engine's registry key: the location of the registry an entry belongs to and
// the location of the entry in it.
package app.curve19;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import java.util.function.Function;

public class MutableBlockPos<T> {

    private final ResourceLocation registryName;

    private final ResourceLocation location;

    public MutableBlockPos(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** The key of a registry itself: its location in the root registry. */
    public static <T> MutableBlockPos<Holder<T>> createRegistryKey(ResourceLocation location) {
        return new MutableBlockPos<>(new ResourceLocation("root"), location);
    }

    /** The key of an entry in the registry that registryKey names. */
    public static <T> MutableBlockPos<T> create(MutableBlockPos<? extends Holder<T>> registryKey, ResourceLocation location) {
        return new MutableBlockPos<>(registryKey.location(), location);
    }

    /** Makes the keys of entries in the registry that registryKey names. */
    public static <T> Function<ResourceLocation, MutableBlockPos<T>> elementKey(MutableBlockPos<? extends Holder<T>> registryKey) {
        return location -> create(registryKey, location);
    }

    public ResourceLocation location() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MutableBlockPos)) {
            return false;
        }
        MutableBlockPos<?> key = (MutableBlockPos<?>) other;
        return registryName.equals(key.registryName) && location.equals(key.location);
    }

    @Override
    public int hashCode() {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
