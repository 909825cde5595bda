package app.path;

import java.util.ArrayList;
import java.util.List;

import app.curve5.SyncEntry;

/**
 * Keeps the entries that a periodic sync pass (app8.SyncTask) goes over, and the period of that
 * pass in nanoseconds.
 */
public class SyncEngine {

    private final List<SyncEntry> entries = new ArrayList<>();

    private final long period;

    public SyncEngine(long period) {
        this.period = period;
    }

    public void add(SyncEntry entry) {
        entries.add(entry);
    }

    /** The entries, as the engine holds them. */
    public List<SyncEntry> getEntries() {
        return entries;
    }

    /** The period of the pass, in nanoseconds. */
    public static long getPeriod(SyncEngine engine) {
        return engine.period;
    }

    /** Syncs the entry up to the cutoff, a System.nanoTime() value. */
    public static void syncEntry(SyncEngine engine, SyncEntry entry, long cutoff) {
        entry.sync(cutoff);
    }
}
