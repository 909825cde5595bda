// Stand-in for the host engine's window: a size and a cursor, nothing shown.
package app.curve20;

public class Window {

    private final int width;

    private final int height;

    private Object cursor;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setCursor(Object cursor) {
        this.cursor = cursor;
    }
}
