// Stand-in for the host engine's resource: a file of a resource pack, under its location, opened as a stream.
package app.geometry2;

import java.io.Closeable;
import java.io.InputStream;

import aac.spectrum.ResourceLocation;

public interface Resource extends Closeable {

    /** Where the resource lies. */
    ResourceLocation getConfig();

    /** The resource's content. */
    InputStream getPrimaryStream();

    /** The name of the pack it comes from. */
    String getName();

    /** The metadata section under the key; a resource without metadata has none. */
    default <T> T get(app.curve.fit.ResourceKey<T> key) {
        return null;
    }

    default InputStream openStream() {
        return getPrimaryStream();
    }
}
