// Stand-in for the host engine's GL blend factors, as the debug markers name the factors of what is drawn: its alpha for the colour, all of it for the alpha.
package app.curve15;

public final class BlendConstants {

    /** GL_SRC_ALPHA. */
    public static final int srcRgb = 0x0302;

    /** GL_ONE. */
    public static final int srcAlpha = 1;

    private BlendConstants() {
    }
}
