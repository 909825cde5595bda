// Stand-in for the host engine's map marker type (StyledText's "Facing"; app.curve.Facing is the compass facing): the icon byte a marker is drawn with and whether it is blank.
package app.sampling;

public class Facing {

    private final byte leading;

    private final boolean blank;

    public Facing(byte leading, boolean blank) {
        this.leading = leading;
        this.blank = blank;
    }

    /** The icon the marker is drawn with. */
    public byte getLeading() {
        return leading;
    }

    public boolean isBlank() {
        return blank;
    }
}
