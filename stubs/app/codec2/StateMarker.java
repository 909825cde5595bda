// Stand-in for the host engine's idle profiler: records nothing and has no result.
package app.codec2;

import java.util.function.Supplier;

import app.curve.EntryIndex;
import app.pathing.PathProvider;

public enum StateMarker implements PathProvider {
    IDLE;

    @Override
    public EntryIndex getPath() {
        return null;
    }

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
    public void severe(Supplier<String> supplier) {
    }
}
