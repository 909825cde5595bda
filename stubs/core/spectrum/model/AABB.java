// Stand-in for the host engine's resource location as a sound names where it lies: a namespace and a path.
package core.spectrum.model;

import aac.spectrum.ResourceLocation;

public class AABB extends ResourceLocation {

    public AABB(String location) {
        super(location);
    }
}
