package app.curve10;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

/**
 * A selection of block positions, each kept as its packed long: positions that a path point
 * counts as passable whatever block stands there.
 */
public class ItemSelection {

    /** The packed positions selected. */
    public final LongSet selectedIds = new LongOpenHashSet();
}
