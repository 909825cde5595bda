// Stand-in for the host engine's resource manager: the files of the loaded resource packs, each opened by its location.
package ai.patrol;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import aac.spectrum.ResourceLocation;
import app.geometry2.Resource;

public class ChunkSource extends Request {

    private final Map<ResourceLocation, byte[]> files = new HashMap<>();

    /** Adds a file under the location. */
    public void put(ResourceLocation location, byte[] content) {
        files.put(location, content.clone());
    }

    /** The file under the location; fails when there is none. */
    public Resource open(ResourceLocation location) throws IOException {
        byte[] content = files.get(location);
        if (content == null) {
            throw new FileNotFoundException(location.toString());
        }
        InputStream stream = new ByteArrayInputStream(content);
        return new Resource() {
            @Override
            public ResourceLocation getConfig() {
                return location;
            }

            @Override
            public InputStream getPrimaryStream() {
                return stream;
            }

            @Override
            public String getName() {
                return location.getNamespace();
            }

            @Override
            public void close() throws IOException {
                stream.close();
            }
        };
    }
}
