// Stand-in for the host engine's GL blend factors, as the debug markers name the factors of what is drawn over: one minus the drawn alpha for the colour, none for the alpha.
package app.search2;

public final class GlConstants {

    /** GL_ONE_MINUS_SRC_ALPHA. */
    public static final int dstRgb = 0x0303;

    /** GL_ZERO. */
    public static final int dstAlpha = 0;

    private GlConstants() {
    }
}
