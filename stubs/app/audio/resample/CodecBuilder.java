// Stand-in for the host engine's codec of registry entries: an entry written as its name and its element's fields.
package app.audio.resample;

import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.MapCodec;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve19.MutableBlockPos;

public final class CodecBuilder {

    private CodecBuilder() {
    }

    /**
     * An entry of the registry that registryKey names, as a key and an element: the key's location
     * under "name", beside the fields the element codec writes.
     */
    public static <T> MapCodec<Pair<MutableBlockPos<T>, T>> entryCodec(MutableBlockPos<Holder<T>> registryKey,
            MapCodec<T> elementCodec) {
        return new MapCodec<Pair<MutableBlockPos<T>, T>>() {
            @Override
            public void encode(Pair<MutableBlockPos<T>, T> entry, Map<String, Object> fields) {
                fields.put("name", entry.getFirst().location().toString());
                elementCodec.encode(entry.getSecond(), fields);
            }

            @Override
            public Pair<MutableBlockPos<T>, T> decode(Map<?, ?> fields) {
                ResourceLocation name = new ResourceLocation((String) fields.get("name"));
                return Pair.of(MutableBlockPos.create(registryKey, name), elementCodec.decode(fields));
            }
        };
    }
}
