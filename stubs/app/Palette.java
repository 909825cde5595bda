// Stand-in for the host engine's block state properties that blocks share by name.
package app;

import config.ConfigKey;

public final class Palette {

    /** A standing sign's or banner's rotation: sixteen steps of a full turn. */
    public static final ConfigKey DEFAULT_COLOR = ConfigKey.create("rotation", 0, 15);

    private Palette() {
    }
}
