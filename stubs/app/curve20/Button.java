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

    @Override
    public void attachToLevel() {
        super.attachToLevel();
        menu.onSlotChanged(this);
    }
}
