package app.curve19;

import app.curve2.Align;

/**
 * The look of a widget: its background and text colours (ARGB), the accent colour it counts
 * with, the fonts of its text, and how its text is aligned.
 */
public class SampleRange {

    public static final SampleRange DEFAULT = new SampleRange(0xFF1E1E1E, 0xFFFFFFFF);

    private final int background;
    private final int foreground;
    private final Object font;
    private final Object boldFont;
    private Align first = Align.LEFT;
    private Align last = Align.CENTER;
    private int count;

    public SampleRange(int background, int foreground) {
        this(background, foreground, null, null, Align.LEFT, Align.CENTER);
    }

    public SampleRange(int background, int foreground, Object font, Object boldFont, Align first, Align last) {
        this.background = background;
        this.foreground = foreground;
        this.font = font;
        this.boldFont = boldFont;
        this.first = first;
        this.last = last;
        this.count = foreground;
    }

    /** The text colour. */
    public int getColor() {
        return foreground;
    }

    /** The font of the text. */
    public Object getFont() {
        return font;
    }

    public Align getHorizontalAlign() {
        return first;
    }

    public Align getVerticalAlign() {
        return last;
    }

    /** Sets the accent colour. */
    public SampleRange setCount(int accent) {
        this.count = accent;
        return this;
    }

    /** Sets the vertical alignment of the text. */
    public SampleRange setLast(Align last) {
        this.last = last;
        return this;
    }
}
