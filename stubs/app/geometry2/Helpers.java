// Stand-in for the host engine's biome colours: the grass, foliage and water colour that the biome at a position gives.
package app.geometry2;

import app.curve11.Scorer;
import app.pathing.PackedVec3i;

public final class Helpers {

    private Helpers() {
    }

    /** The grass colour at the position. */
    public static int lookup(Scorer world, PackedVec3i pos) {
        return world.rank(pos, (biome, x, z) -> biome.averageColor(x, z));
    }

    /** The foliage colour at the position. */
    public static int lookupOther(Scorer world, PackedVec3i pos) {
        return world.rank(pos, (biome, x, z) -> biome.classify(x, z));
    }

    /** The water colour at the position. */
    public static int lookupPower(Scorer world, PackedVec3i pos) {
        return world.rank(pos, (biome, x, z) -> biome.getDefaultMode());
    }
}
