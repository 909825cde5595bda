// Stand-in for the host engine's colour resolver: the colour a biome gives at a horizontal position.
package app.curve14;

import app4.BaseFeature;

@FunctionalInterface
public interface Context {

    /** The colour the given biome gives at x, z. */
    int lookup(BaseFeature biome, double x, double z);
}
