// Stand-in for the host engine's simple container of a menu: slots that tell their menu when they change.
package app.curve20;

import app.curve17.SegmentBuffer;
import app.pathing.Container3;

public class Button extends SegmentBuffer {

    private final Container3 menu;

    public Button(Container3 menu, int size) {
        super(size);
        this.menu = menu;
    }

    /** A slot set as the menu's code sets it tells the menu, as one set through its slot does. */
    @Override
    public void setStack(int index, ai.patrol.ItemStack stack) {
        super.setStack(index, stack);
        attachToLevel();
    }

    @Override
    public void attachToLevel() {
        super.attachToLevel();
        menu.onSlotChanged(this);
    }
}
