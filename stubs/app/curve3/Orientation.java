// Stand-in for the host engine's pixel format of a native image, as the GL code of the format textures take.
package app.curve3;

public enum Orientation {
    /** Four 8-bit channels: red, green, blue and alpha. */
    DEFAULT(6408);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    /** The GL code of the format. */
    public int value() {
        return value;
    }
}
