// Stand-in for the host engine's merchant container: the two payment slots and the result slot of a trade,
// and the offer that is active for what lies in them.
package app.curve5;

import ai.patrol.ItemStack;
import app.curve17.SegmentBuffer;
import app.render.TextStyle;

public class LineBuffer extends SegmentBuffer {

    private TextStyle current;

    public LineBuffer() {
        super(3);
    }

    /** The active offer; null when none is. */
    public TextStyle getCurrent() {
        return current;
    }

    /** Keeps the offer the host selects for what lies in the payment slots. */
    public void setCurrent(TextStyle offer) {
        current = offer;
    }

    public void setAt(int index, ItemStack stack) {
        setPage(index, stack);
    }
}
