package app.codec2;

import java.util.function.Supplier;

import app.audio.resample2.Logger2;

/**
 * Loggers that need no state. NONE drops everything it is given, so combining it with another
 * logger leaves just the other one.
 */
public enum Kind implements Logger2 {
    NONE;

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public void log(String msg) {
    }

    @Override
    public void log(Supplier<String> supplier) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void warn(String msg) {
    }

    @Override
    public void warn(Supplier<String> supplier) {
    }

    @Override
    public void error(String message) {
    }

    @Override
    public void errorLazily(Supplier<String> text) {
    }

    @Override
    public void severe(Supplier<String> supplier) {
    }
}
