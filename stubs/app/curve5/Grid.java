// Stand-in for the host engine's recipe over a container of type C: its id, its ingredients, and whether a container's contents match it.
package app.curve5;

import java.util.List;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve20.World;

public interface Grid<C> {

    /** The recipe's id. */
    ResourceLocation getStyle();

    /** Whether the container's contents, in the world, match this recipe. */
    boolean matches(C container, World world);

    /** The recipe's ingredients, one a grid slot it uses: each the stacks that may fill it (none for an empty slot). */
    List<List<ItemStack>> getIngredients();
}
