// Stand-in for the host engine's paletted container of a chunk section: the 16x16x16 values of the section, sent over the network by their ids in a palette.
package blocktree;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;

import app.curve.ObjectCollection;
import app.curve18.DataStream;
import app.search.Block;
import app3.Callback;

public class BlockTree<T> {

    private static final int SIZE = 16 * 16 * 16;

    private final ObjectCollection<T> palette;
    private final T defaultValue;
    private final Object[] values = new Object[SIZE];

    /**
     * A container of the default value everywhere. The ids and the tag reader and writer are what a
     * saved container is read and written with; the network form here goes through the palette.
     */
    public BlockTree(ObjectCollection<T> palette, Block.StateIds ids, Function<Callback, T> reader,
            Function<T, Callback> writer, T defaultValue) {
        this.palette = palette;
        this.defaultValue = defaultValue;
        clear();
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    @SuppressWarnings("unchecked")
    public T lookup(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    /** Puts the value at x, y, z; returns the one it replaces. */
    @SuppressWarnings("unchecked")
    public T insert(int x, int y, int z, T value) {
        int i = index(x, y, z);
        T old = (T) values[i];
        values[i] = value;
        return old;
    }

    /** The same as insert, for callers that hold the container already. */
    public T getOrInsert(int x, int y, int z, T value) {
        return insert(x, y, z, value);
    }

    /** Sets every position back to the default value. */
    public void clear() {
        java.util.Arrays.fill(values, defaultValue);
    }

    /** Ends a batch of changes: values are stored as they are set, so nothing is left to build. */
    public void build() {
    }

    /** Hands each value held, in the order first met, with the number of positions that hold it. */
    @SuppressWarnings("unchecked")
    public void forEachShifted(ObjIntConsumer<T> counter) {
        Map<Object, int[]> counts = new IdentityHashMap<>();
        java.util.List<Object> order = new java.util.ArrayList<>();
        for (Object value : values) {
            int[] count = counts.get(value);
            if (count == null) {
                counts.put(value, count = new int[1]);
                order.add(value);
            }
            count[0]++;
        }
        for (Object value : order) {
            counter.accept((T) value, counts.get(value)[0]);
        }
    }

    private int[] ids() {
        int[] ids = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            @SuppressWarnings("unchecked")
            T value = (T) values[i];
            ids[i] = palette.addUnique(value);
        }
        return ids;
    }

    /** Reads the palette, then the id of each position. */
    public void readFrom(DataStream stream) {
        palette.readFrom(stream);
        for (int i = 0; i < SIZE; i++) {
            values[i] = palette.get(stream.readVarInt());
        }
    }

    /** Writes the palette, then the id of each position. */
    public void writeTo(DataStream stream) {
        int[] ids = ids();
        palette.writeTo(stream);
        for (int id : ids) {
            stream.writeVarInt(id);
        }
    }

    /** The number of bytes that writeTo writes. */
    public int nodeCount() {
        int total = 0;
        for (int id : ids()) {
            total += DataStream.varIntLength(id);
        }
        return palette.hashSum() + total;
    }

    /** Whether a value held matches. */
    @SuppressWarnings("unchecked")
    public boolean filter(Predicate<T> predicate) {
        for (Object value : values) {
            if (predicate.test((T) value)) {
                return true;
            }
        }
        return false;
    }
}
