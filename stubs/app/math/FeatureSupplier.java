// Stand-in for the host engine's structure start factory: builds the start of a structure feature in one chunk.
package app.math;

import app.curve2.Feature;
import app.search.BlockSetter;

@FunctionalInterface
public interface FeatureSupplier<C> {

    /** The start of the feature's structure in chunk (chunkX, chunkZ), within the box. */
    Object create(Feature<?> feature, int chunkX, int chunkZ, BlockSetter box, int references, long seed);
}
