// Stand-in for the host engine's painting motive: a named picture and its size in pixels (16 to a block).
package shapes;

public class SampleBounds {

    private final int width;

    private final int height;

    public SampleBounds(String name, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
