package app.math;

import app.core.base.Profiler;
import app.core.base.state.Mode;
import app.core.base.state.Phase;
import app.core.base.util.MathUtil;

import java.util.Iterator;

import shapes.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class SortedIterable implements Iterable<Object> {

    private static String[] table;

    private Iterator<Object> source;

    public SortedIterable(Iterator<Object> source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return source;
    }

    public void insertSorted(CurveSampler samplerX, CurveFlattener flattenerX) {
        // Zero tolerance hands all the work to sortComparators and skips the stepping loop.
        if (TileComputer.tolerance == 0.0) {
            TileComputer.sortComparators(this, samplerX);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double key = SampleTable.points[0];
        Profiler.mark();
        do {
            double other = 0.0;
            double value;
            int end;
            if (TileComputer.phase != Phase.ACTIVE) {
                // tolerance is given in thousandths
                other = key - TileComputer.tolerance * 0.001;
                int index = start;
                // Stops at the last index whose next point is not below key, or at count - 1.
                while (index < count - 1 && SampleTable.points[index + 1] < key) {
                    index++;
                }
                value = key;
                end = index;
            } else {
                // step by a fixed number of points
                end = MathUtil.toInt(TileComputer.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                if (TileComputer.mode != Mode.NONE) {
                    if (TileComputer.mode != Mode.REPLACE) {
                        // Any mode other than NONE or REPLACE takes the midpoint, so 2.0 and 4.0
                        // give 3.0.
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                advance = TileComputer.phase == Phase.WAITING && SampleTable.points[start] < key;
                if (TileComputer.phase == Phase.ACTIVE || advance) {
                    TileComputer.applyRange(samplerX, value, start, end);
                } else {
                    TileComputer.applyValue(CurveSampler.shared(), value, 0.0);
                }
            }
            // Moves past the window only when a range was applied.
            start = TileComputer.phase == Phase.ACTIVE || advance ? end + 1 : start;
        } while (start <= count - 1);
    }
}
