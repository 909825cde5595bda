package app2;

/**
 * How a boss bar is drawn: one solid bar, or a bar split into 6, 10, 12 or 20 notches.
 */
public enum BossBarStyle {
    SOLID,
    SEGMENTED_6,
    SEGMENTED_10,
    SEGMENTED_12,
    SEGMENTED_20
}
