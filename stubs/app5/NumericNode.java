// Stand-in for the host engine's item that places what it holds into the world, as a dispenser empties it in front of itself.
package app5;

import ai.patrol.ItemStack;
import app.curve17.PageLayout;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;

public interface NumericNode {

    /** Whether what the item holds may be placed at the position, by the player through the hit (either may be null). */
    boolean isValid(AbstractCurveFiller player, World world, PackedVec3i pos, PageLayout hit);

    /** Places what the item of the stack holds at the position, which takes one item from the stack. */
    void place(World world, ItemStack stack, PackedVec3i pos);
}
