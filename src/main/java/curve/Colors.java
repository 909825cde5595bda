package curve;

import app.ai.goal.Callback;

/**
 * The fonts of list entries: the title line and the caption under it.
 */
public final class Colors {

    public static final Callback TITLE = new Callback("SansSerif", 12);

    public static final Callback TEXT = new Callback("SansSerif", 10);

    private Colors() {
    }
}
