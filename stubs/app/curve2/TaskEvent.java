// Stand-in for the host engine's texture binder: what a draw binds its texture through (the client's texture manager is one).
package app.curve2;

import aac.spectrum.ResourceLocation;

public interface TaskEvent {

    /** Makes the texture at the location the one that draws use. */
    void bind(ResourceLocation texture);
}
