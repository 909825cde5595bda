package app.audio.resample2;

import java.util.function.Supplier;

import app6.TeeLogger;

import app.codec2.Kind;

/**
 * A logger.
 */
public interface Logger2 {

    public void flush();
    public void close();
    public void log(String msg);
    public void log(Supplier<String> supplier);
    public void reset();
    public void warn(String msg);
    public void warn(Supplier<String> supplier);
    public void error(String message);
    public void severe(Supplier<String> supplier);

    /** The same as {@link #severe}, under the name some loggers give it. */
    public default void errorLazily(Supplier<String> text) {
        severe(text);
    }

    /**
     * Combines two loggers; a {@link Kind#NONE} side is left out.
     */
    public static Logger2 combine(Logger2 first, Logger2 second) {
        // A NONE side is dropped without wrapping. If both are NONE, second is returned, so a tee
        // is built only for two non-NONE loggers.
        return first == Kind.NONE ? second : (second == Kind.NONE ? first : new TeeLogger(first, second));
    }
}
