package app.curve15;

import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import app.curve4.CacheBase;

/**
 * The queue of one level of a {@link CacheBase}: its nodes in the order they were queued. Like the
 * cache's level map, it keeps the table it was made with and grows only past its threshold.
 */
public class LevelNodeSet extends LongLinkedOpenHashSet {

    public final CacheBase cache;

    public final int threshold;

    public LevelNodeSet(final CacheBase cache, final int capacity, final float loadFactor, final int threshold) {
        super(capacity, loadFactor);
        this.cache = cache;
        this.threshold = threshold;
    }

    @Override
    protected void rehash(final int n) {
        if (n > this.threshold) {
            super.rehash(n);
        }
    }
}
