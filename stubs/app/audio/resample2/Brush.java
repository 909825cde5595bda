// Stand-in for the host engine's map colours of materials: each has a slot in the map palette.
package app.audio.resample2;

public enum Brush {
    ROUND, FLAT, FAN, ANGLED, POINTED, SOFT, HARD, DRY, WET, SPONGE, PEN, PENCIL, MARKER, SPRAY, CHALK,
    CHARCOAL;

    /** The slot in the map palette. */
    public final int slot = ordinal() + 1;
}
