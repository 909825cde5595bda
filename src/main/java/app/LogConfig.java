package app;

/**
 * The message kinds of the other side that a set of stages maps its messages to, as its third type
 * parameter (app.audio.resample.SymbolCodec, app4.LogWriter), under the names their callers use.
 */
public enum LogConfig {
    DEFAULT_SCOPE,
    configTag;
}
