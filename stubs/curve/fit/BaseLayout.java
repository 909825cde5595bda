// Stand-in for the host engine's chunk column data: the column and row of the chunk, its sixteen sections, its data and the tags of its entries.
package curve.fit;

import java.util.List;

import app.curve16.BlockGrid;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render3.CompoundTag;

public class BaseLayout {

    protected final int column;

    protected final int row;

    /** Whether the column is given whole; holders split its data only then. */
    protected final boolean breakable;

    protected final boolean flag;

    protected final int value;

    protected final BlockGrid[] grids;

    /** The column's data, or null when it comes without. */
    protected final int[] lineBreaks;

    protected final List<CompoundTag> entries;

    public BaseLayout(int column, int row, boolean breakable, boolean flag, int value, BlockGrid[] grids,
        int[] lineBreaks, List<CompoundTag> entries) {
        this.column = column;
        this.row = row;
        this.breakable = breakable;
        this.flag = flag;
        this.value = value;
        this.grids = grids;
        this.lineBreaks = lineBreaks;
        this.entries = entries;
    }

    /** Without a walk of its own the holder hands the whole sample table over at once. */
    public void layoutLine(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
