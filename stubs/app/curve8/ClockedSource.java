// Stand-in for the host engine's active profiler: records each line it is given with the time and
// tick its sources read, from the time and tick it was opened at.
package app.curve8;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import app.ai.goal.Sample;
import app.curve.EntryIndex;
import app.pathing.PathProvider;

public class ClockedSource implements PathProvider {

    private final LongSupplier timeSource;
    private final IntSupplier tickSource;
    private final boolean warnings;
    private final long startTime;
    private final int startTick;
    private final List<String> lines = new ArrayList<>();

    public ClockedSource(LongSupplier timeSource, IntSupplier tickSource, boolean warnings) {
        this.timeSource = timeSource;
        this.tickSource = tickSource;
        this.warnings = warnings;
        this.startTime = timeSource.getAsLong();
        this.startTick = tickSource.getAsInt();
    }

    /** The lines recorded so far. */
    public List<String> getLines() {
        return lines;
    }

    /** The recording from the opening to now. */
    @Override
    public EntryIndex getPath() {
        long endTime = timeSource.getAsLong();
        int endTick = tickSource.getAsInt();
        return new EntryIndex() {
            public List<Sample> findEntries(String query) {
                return new ArrayList<>();
            }

            public boolean isValidFile(File file) {
                return file.isFile();
            }

            public long getStart() {
                return startTime;
            }

            public int getStartIndex() {
                return startTick;
            }

            public long getEnd() {
                return endTime;
            }

            public int getEndIndex() {
                return endTick;
            }
        };
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public void log(String msg) {
        lines.add(tickSource.getAsInt() + " " + timeSource.getAsLong() + " " + msg);
    }

    @Override
    public void log(Supplier<String> supplier) {
        log(supplier.get());
    }

    @Override
    public void reset() {
        lines.clear();
    }

    @Override
    public void warn(String msg) {
        if (warnings) {
            log(msg);
        }
    }

    @Override
    public void warn(Supplier<String> supplier) {
        warn(supplier.get());
    }

    @Override
    public void error(String message) {
        log(message);
    }

    @Override
    public void severe(Supplier<String> supplier) {
        error(supplier.get());
    }
}
