// Stand-in for the host engine's menu base, under the names its menus call: the slots of a menu,
// moving stacks between them, what the menu does when a container of it changes, and handing
// a container's stacks back to the player.
package app.pathing;

import ai.patrol.ItemStack;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.CellCollection;
import app.render2.AbstractCurveFiller;

public abstract class Container3 extends Container {

    protected Container3(Object type, int syncId) {
        super(type, syncId);
    }

    /** A container of the menu changed; the plain menu has nothing that follows from it. */
    public void onSlotChanged(CellCollection container) {
    }

    /** The menu closes, as the host calls it: the carried stack is let go, then on to onOpen, the name these menus give their closing. */
    @Override
    public void onContainerClosed(AbstractCurveFiller player) {
        super.onContainerClosed(player);
        onOpen(player);
    }

    /** The menu closed; the plain menu has nothing to hand back. */
    public void onOpen(AbstractCurveFiller player) {
    }

    /** Hands every stack of the container back to the player and empties it. */
    public void interact(AbstractCurveFiller player, World world, CellCollection container) {
        for (int i = 0; i < container.size(); i++) {
            ItemStack stack = container.getSlot(i);
            if (stack != null && !stack.isEmpty()) {
                container.set(i, ItemStack.EMPTY);
                player.tryInsert(stack);
            }
        }
    }

    /** Shift-click, as the host calls it: on to quickMoveStack, the name these menus override it under. */
    @Override
    public ItemStack transferStackInSlot(AbstractCurveFiller player, int index) {
        return quickMoveStack(player, index);
    }

    /** The last form: a menu without its own rules moves nothing. */
    public ItemStack quickMoveStack(AbstractCurveFiller player, int index) {
        return ItemStack.EMPTY;
    }

    public boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        return mergeItemStack(stack, start, end, reverse);
    }

    /** Without a walk of its own the menu hands the whole sample table over at once. */
    public void tickCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** The walk under the name some menus give it; the plain menu hands the whole table over. */
    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
