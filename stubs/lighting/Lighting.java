// Stand-in for the host engine's bed materials: the texture of a bed of each colour, by the colour's index.
package lighting;

import aac.spectrum.ResourceLocation;
import app.search2.StyleSource;
import geometry.VertexBuilder;

public final class Lighting {

    public static final VertexBuilder[] BUILDERS = new VertexBuilder[StyleSource.values().length];

    static {
        for (StyleSource colour : StyleSource.values()) {
            BUILDERS[colour.getIndex()] = new VertexBuilder(
                new ResourceLocation("textures/entity/bed/" + colour.name().toLowerCase() + ".png"));
        }
    }

    private Lighting() {
    }
}
