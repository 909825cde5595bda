// Stand-in for the host engine's biome mood sound: a sound played now and then in the dark, with how
// often, how far around the player it looks and how far off it plays.
package app.curve16;

import app.curve.DrawContext;

public class ColorKind {

    /** The cave mood that biomes take by default. */
    public static final ColorKind DEFAULT = new ColorKind(new DrawContext("ambient.cave"), 6000, 8, 2.0);

    /** The names other biome builders give the same default. */
    public static final ColorKind PRIMARY = DEFAULT;
    public static final ColorKind MAIN = DEFAULT;
    public static final ColorKind FILL = DEFAULT;
    public static final ColorKind OUTLINE = DEFAULT;
    public static final ColorKind TINT = DEFAULT;
    public static final ColorKind KIND_A = DEFAULT;
    public static final ColorKind COLOR_A = DEFAULT;
    public static final ColorKind COLOR_1 = DEFAULT;

    private final DrawContext sound;

    private final int tickDelay;

    private final int range;

    private final double offset;

    public ColorKind(DrawContext sound, int tickDelay, int range, double offset) {
        this.sound = sound;
        this.tickDelay = tickDelay;
        this.range = range;
        this.offset = offset;
    }

    /** The sound played. */
    public DrawContext getType() {
        return sound;
    }

    /** The ticks it takes on average in full dark before the sound plays. */
    public int getDecayRate() {
        return tickDelay;
    }

    /** How many blocks around the player are looked at. */
    public int getRange() {
        return range;
    }

    /** How far beyond the dark block the sound plays. */
    public double getOffset() {
        return offset;
    }
}
