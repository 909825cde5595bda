// Stand-in for the host engine's packet input, as the tag reference packet reads it (app.curve18.DataStream is one).
package render;

import aac.spectrum.ResourceLocation;

public interface DataInput2 {

    ResourceLocation readLocation();
}
