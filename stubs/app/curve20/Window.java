// Stand-in for the host engine's window: a size and a cursor, nothing shown.
package app.curve20;

public class Window {

    private int width;

    private int height;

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

    /** The window takes the new size, as when the user drags its border. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCursor(Object cursor) {
        this.cursor = cursor;
    }
}
