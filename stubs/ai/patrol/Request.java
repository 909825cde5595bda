// Stand-in for the host engine's resource manager: the resources of the loaded packs by location.
package ai.patrol;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import aac.spectrum.ResourceLocation;
import app.geometry2.Resource;

public class Request {

    private final Map<ResourceLocation, Resource> resources = new LinkedHashMap<>();

    public void register(ResourceLocation location, Resource resource) {
        resources.put(location, resource);
    }

    public boolean hasResource(ResourceLocation location) {
        return resources.containsKey(location);
    }

    /** The resource at the location; fails when there is none. */
    public Resource getResource(ResourceLocation location) throws IOException {
        Resource resource = resources.get(location);
        if (resource == null) throw new FileNotFoundException(location.toString());
        return resource;
    }

    public Set<ResourceLocation> listResources() {
        return resources.keySet();
    }
}
