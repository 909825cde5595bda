package app.codec2;

/**
 * Where a step lands relative to its sample: before it, centred on it, after it, or on the nearest
 * one.
 */
public enum StepAlignment {
    BEFORE,
    CENTER,
    AFTER,
    NEAREST
}
