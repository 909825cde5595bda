// Stand-in for the host engine's vertex formats: the layouts that a draw call's vertices take.
package app.curve18;

public final class CurveSolver {

    /** A position and a colour a vertex. */
    public static final CurveSolver POSITION_COLOR = new CurveSolver("position_color");

    /** The format the debug boxes are drawn in, whose vertices also take a position and a colour. */
    public static final CurveSolver CORE_AND_LEFT = POSITION_COLOR;

    /** The vertices of a section's blocks: position, colour, texture, light and normal. */
    public static final CurveSolver ALL_SEGMENTS = new CurveSolver("block");

    private final String name;

    private CurveSolver(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
