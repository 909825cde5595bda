package app.curve6;

/**
 * The message kinds that a set of stages registers its handlers and sources under (the kind
 * class a {@code BaseMenu} is built with), under the names their callers use.
 */
public enum Keys {
    ACTION,
    LOOP,
    PROCESS,
    SESSION,
    SESSION_CONFIG,
    SORTER,
    SURFACE,
    sourceKey;
}
