// Stand-in for the host engine's structure pools, as the pool registry of app.sampling.PathFinder takes them: the name of the fallback pool it holds first.
package app.curve16;

import aac.spectrum.ResourceLocation;

public final class Defaults {

    public static final ResourceLocation FALLBACK = new ResourceLocation("fallback");

    private Defaults() {
    }
}
