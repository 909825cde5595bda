package style;

import app.ai.goal.Callback;

/**
 * The fonts of the client's overlays.
 */
public final class Theme {

    public static final Callback SHADOW = new Callback("SansSerif", 20);

    public static final Callback ACCENT = new Callback("SansSerif", 16);

    /** The font widgets write with unless they are given another. */
    public static final Callback DEFAULT = ACCENT;

    private Theme() {
    }
}
