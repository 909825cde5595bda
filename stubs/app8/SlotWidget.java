// Stand-in for the host engine's result slot: the slot of a menu that shows what the menu makes.
package app8;

import app.curve3.SegmentIndex;
import app.pathing.Container3;

public class SlotWidget extends SegmentIndex {

    public final Container3 menu;

    public SlotWidget(Container3 menu, Object container, int index, int x, int y) {
        super(container, index, x, y);
        this.menu = menu;
    }
}
