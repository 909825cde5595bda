// Stand-in for the host engine's menu over a crafting container of type C, with a recipe book: its slots, the moves of stacks between slot ranges, and the hooks the host calls as the menu is used.
package app.menu;

import ai.patrol.ItemStack;
import app.curve17.Player;
import app.curve20.World;
import app.curve5.Grid;
import app.pathing.Container;
import app.pathing.Graph;
import app.render.PageIndex;
import app.render4.ScreenHandler;
import app.search.Block;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class AbstractMenu<C> extends Container {

    protected AbstractMenu(Object type, int syncId) {
        super(type, syncId);
    }

    /** The crafting container changed: the menu works out its result. */
    public abstract void fillSlots(PageIndex container);

    /** Counts the container's stacks into the recipe book's counter. */
    public abstract void onRemoved(Graph counter);

    /** Empties the crafting container. */
    public abstract void stopUsing();

    /** Whether the recipe matches what the crafting container holds. */
    public abstract boolean checkAccess(Grid<? super C> recipe);

    /** The menu is closed by the player: the stack on the mouse goes back to the player. */
    public void moveToHand(Player player) {
        ItemStack carried = getCarried();
        if (!carried.isEmpty()) {
            player.drop(carried, false);
            setCarried(ItemStack.EMPTY);
        }
    }

    /** Whether the player may keep using the menu. */
    public abstract boolean canTakeItem(Player player);

    /** Moves the stack in the slot of the index to the other part of the menu; what was moved, or EMPTY. */
    public abstract ItemStack quickMoveItem(Player player, int index);

    /** Shift-click, as the host calls it: on to quickMoveItem. */
    @Override
    public ItemStack transferStackInSlot(app.render2.AbstractCurveFiller player, int index) {
        return quickMoveItem(player, index);
    }

    /** Moves as much of the stack as fits into the slots from start up to end (backwards with reverse); whether any moved. */
    public boolean moveStack(ItemStack stack, int start, int end, boolean reverse) {
        return mergeItemStack(stack, start, end, reverse);
    }

    /** Gives the player back every stack the container holds: it drops what it cannot carry. */
    public void transferToHand(Player player, World world, PageIndex container) {
        for (int i = 0; i < container.getPageCount(); i++) {
            ItemStack stack = container.removePageAt(i);
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
        }
    }

    /** Whether the player may use the menu of the block: the block stands at the menu's place and the player is within eight blocks of it. */
    public boolean canInteract(ScreenHandler access, Player player, Block block) {
        return access.evaluate((world, pos) -> world.getBlockState(pos).getBlock() == block
            && player.distanceSquared(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0).orElse(true);
    }

    /** Whether a pick-all may take the stack into the slot: any slot, unless the menu says otherwise. */
    public boolean canPlaceItem(ItemStack stack, app.curve3.SegmentIndex slot) {
        return true;
    }

    /** The host's pick-all check: on to canPlaceItem. */
    @Override
    public boolean mayPlace(ItemStack stack, app.sampling.Slot slot) {
        return canPlaceItem(stack, (app.curve3.SegmentIndex) slot);
    }

    /** The recipe book's view of the menu: the index of the result slot, the grid's width and height, and the slots it fills. */
    public abstract int getStartIndex();

    public abstract int getSize();

    public abstract int getSlotCount();

    public abstract int getRecipeSize();

    /** Without a walk of its own a menu hands the whole sample table over at once. */
    public void collectStacks(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
