// Stand-in for the host engine's sprite frame size: the width and height of one frame of a sprite,
// kept together.
package app.curve11;

public class Bits {

    private final int width;

    private final int height;

    public Bits(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width of the size. */
    public static int unpackX(Bits size) {
        return size.width;
    }

    /** The height of the size. */
    public static int unpackY(Bits size) {
        return size.height;
    }
}
