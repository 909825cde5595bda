package app.codec2;

/**
 * The interface colours, as ARGB ints. Each named colour is a Palette whose {@code rgb} and
 * {@code color} hold the same value; {@link #current} is the theme in use, whose {@code track} is
 * the colour of a slider's track.
 */
public class Palette {

    public static final Palette NORMAL = new Palette(0xFFE0E0E0);

    public static final Palette SELECTED = new Palette(0xFFFFFFA0);

    public static final Palette DEFAULT = new Palette(0xFFA0A0A0);

    public static final Palette FILL = new Palette(0xC0101010);

    public static final Palette EDGE = new Palette(0xFF404040);

    public static final Palette Accent = new Palette(0xFF3C8CDC);

    /** The theme in use. */
    public static Palette current = new Palette(0xFFA0A0A0, 0xFF3C8CDC);

    public final int rgb;

    public final int color;

    /** The colour a slider's track is drawn in. */
    public final int track;

    public Palette(int color) {
        this(color, color);
    }

    public Palette(int color, int track) {
        this.rgb = color;
        this.color = color;
        this.track = track;
    }

    /** Colours of the list and chart views. */
    public static final class Colors {

        public static final int ACCENT = Palette.Accent.color;

        public static final int color = 0xFF202020;

        private Colors() {
        }
    }

    /** Colours that outline a swatch. */
    public static final class Shade {

        public static final int OUTLINE = 0xFF000000;

        private Shade() {
        }
    }

    /** Fill colours for the border of a captured image; CENTER leaves the border unpainted. */
    public static final class Anchor {

        public static final int CENTER = 0;

        private Anchor() {
        }
    }
}
