package app.curve5;

/**
 * One entry of a sync engine: the time, a System.nanoTime() value, up to which it was last synced.
 */
public class SyncEntry {

    private long syncedTo = Long.MIN_VALUE;

    /** Syncs the entry up to the cutoff. */
    public void sync(long cutoff) {
        syncedTo = cutoff;
    }

    /** The cutoff of the last sync, Long.MIN_VALUE before the first. */
    public long getSyncedTo() {
        return syncedTo;
    }
}
