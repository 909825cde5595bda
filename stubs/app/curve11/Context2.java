// Stand-in for the host engine's structure template manager: the templates of structure pieces, one per name, made on first use.
package app.curve11;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.ResourceLocation;
import app11.Builder2;

public class Context2 {

    private final Map<ResourceLocation, Builder2> templates = new HashMap<>();

    /** The template of the name, made empty the first time the name is asked for. */
    public Builder2 createBuilder(ResourceLocation location) {
        return templates.computeIfAbsent(location, key -> new Builder2());
    }
}
