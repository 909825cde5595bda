package app.pathing;

import app.ai.goal.Callback;
import style.Theme;

/**
 * The font the client's settings rows are written in.
 */
public final class Color2 {

    public static final Callback font = Theme.ACCENT;

    private Color2() {
    }
}
