// Stand-in for the host engine's built-in loot tables: the names of the tables that containers are filled from.
package app.curve13;

import aac.spectrum.ResourceLocation;

public final class Filter2 {

    public static final ResourceLocation ANY = new ResourceLocation("any");

    public static final ResourceLocation DEFAULT = new ResourceLocation("default");

    private Filter2() {
    }
}
