// Stand-in for the host engine's line strip renderer: draws a line through the points it is given.
package app;

public interface Renderer {

    void setWidth(float width);

    void setClosed(boolean closed);

    void setOrientToPath(boolean orient);

    void addPoint(float x, float y);

    void addSegment(float x, float y, float x2, float y2);

    /** Draws what has been added. */
    void flush();

    void drawPending();

    boolean isDrawing();

    /** Starts a new strip. */
    default void begin() {
        flush();
    }

    default void lineTo(float x, float y) {
        addPoint(x, y);
    }

    /** Ends the strip and draws it. */
    default void end() {
        drawPending();
    }
}
