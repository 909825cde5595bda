// Stand-in for the host engine's recipe over a container of type C: its id, and whether a container's contents match it.
package app.curve5;

import aac.spectrum.ResourceLocation;
import app.curve20.World;

public interface Grid<C> {

    /** The recipe's id. */
    ResourceLocation getStyle();

    /** Whether the container's contents, in the world, match this recipe. */
    boolean matches(C container, World world);
}
