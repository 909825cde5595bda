// Stand-in for the host engine's global palette of block states: each state goes by its id in the block state ids, so the palette itself holds and writes nothing.
package curve;

import java.util.function.Predicate;

import aac.spectrum.BlockState;
import app.curve.ObjectCollection;
import app.curve18.DataStream;
import app.sampling.EmptyElement;
import app.search.Block;

public class BlockStateArray<T extends BlockState> implements ObjectCollection<T> {

    private final Block.StateIds ids;
    private final T defaultValue;

    public BlockStateArray(Block.StateIds ids, T defaultValue) {
        this.ids = ids;
        this.defaultValue = defaultValue;
    }

    @Override
    public int addUnique(T value) {
        return ids.getId(value);
    }

    /** Whether a state that has an id matches. */
    @Override
    public boolean anyMatch(Predicate<T> predicate) {
        for (int id = 0; id < ids.size(); id++) {
            if (predicate.test(get(id))) {
                return true;
            }
        }
        return false;
    }

    /** The state of the id; the default state for an id never given out. */
    @Override
    @SuppressWarnings("unchecked")
    public T get(int index) {
        BlockState state = ids.create(index);
        return state == null ? defaultValue : (T) state;
    }

    /** The ids are the block state ids, which both sides hold: nothing of the palette is read. */
    @Override
    public void readFrom(DataStream stream) {
    }

    /** The ids are the block state ids: there is no list to take values from. */
    @Override
    public void setFromList(EmptyElement list) {
    }

    /** The ids are the block state ids, which both sides hold: nothing of the palette is written. */
    @Override
    public void writeTo(DataStream stream) {
    }

    @Override
    public int hashSum() {
        return 0;
    }
}
