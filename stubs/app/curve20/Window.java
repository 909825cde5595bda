// Stand-in for the host engine's window: a size and a cursor, nothing shown.
package app.curve20;

public class Window {

    private static final java.util.concurrent.atomic.AtomicLong HANDLES = new java.util.concurrent.atomic.AtomicLong();

    /** The handle that input reaches the window by. */
    private final long handle = HANDLES.incrementAndGet();

    private int width;

    private int height;

    private Object cursor;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getHandle() {
        return handle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The window takes the new size, as when the user drags its border. */
    /** The far edges of the window's area, which starts at 0: its width and its height. */
    public int maxX() {
        return getWidth();
    }

    public int maxY() {
        return getHeight();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCursor(Object cursor) {
        this.cursor = cursor;
    }
}
