// Stand-in for the host engine's result slot: the slot of a menu that shows what the menu makes.
package app8;

import ai.patrol.ItemStack;
import app.curve3.SegmentIndex;
import app.curve5.BaseContainerScreen;
import app.render2.AbstractCurveFiller;

public class SlotWidget extends SegmentIndex {

    public final BaseContainerScreen menu;

    public SlotWidget(BaseContainerScreen menu, Object container, int index, int x, int y) {
        super(container, index, x, y);
        this.menu = menu;
    }

    /** The player took the result: the menu's take hook runs. */
    @Override
    public ItemStack lookup(AbstractCurveFiller player, ItemStack stack) {
        return menu.transferStack(player, stack);
    }
}
