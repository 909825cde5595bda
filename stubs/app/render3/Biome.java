// Stand-in for the host engine's configuration of a decorated feature: the configured feature it places.
package app.render3;

import app.render.ChildChoice;

public class Biome {

    /** The configured feature placed. */
    public final ChildChoice<?, ?> config;

    public Biome(ChildChoice<?, ?> config) {
        this.config = config;
    }
}
