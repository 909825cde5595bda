package curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.pathing.Context;

import app.curve3.Painter;

import app.sampling.Canvas;

import app.codec.Tile;

import app.search2.Lookup;

import app.math.InterpolationSearch;

import app.geom.CurveFlattener;

import values.Values;

import shape.segments.NodeType;
import app4.SampleTable;


import app.curve19.Keys;

public class CurveSampler implements Painter {
    private static String[] strings;

    public final Context context;

    public CurveSampler(Context context) {
        this.context = context;
    }

    @Override
    public void process(Canvas canvas) throws Exception {
        int index = canvas.get(Keys.INDEX, 0).intValue();
        // Only a type that Lookup resolves gets handled; an unresolved type leaves the canvas
        // unchanged and schedules no task.
        NodeType type = Lookup.find(canvas.get(Keys.TYPE, 0).byteValue(), true);
        if (type != null) {
            if (type.matches(NodeType.HEAD)) {
                int value = canvas.get(Keys.VALUE, 0).intValue();
                // For HEAD nodes the stored value is read and written back wrapped by Values.of.
                canvas.put(Keys.VALUE, 0, Values.of(value));
            }
            canvas.tasks()
                    .forType(Tile.class)
                    .add(index, type);
        }
    }

    public void interpolate(app.curve18.CurveSampler table, CurveFlattener flattener) {
        // Without a rate there is nothing to step through yet; only start the interpolator.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, table);
            return;
        }
        int start = 0;
        int count = app.curve18.CurveSampler.count();
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lookback is rate thousandths before the reference time: rate 250 and time
                // 2.0 give 1.75.
                previous = time - InterpolationSearch.tolerance * 0.001;
                // Advance to the last sample that lies before the reference time.
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // In INDEX phase the window spans floor(rate) samples from start: rate 4.0 and
                // start 0 give end 3.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            boolean found;
            // Only the INDEX window can run past the last sample; then nothing is applied, and the
            // next start lies beyond count.
            if (end >= count) {
                found = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than NONE and SHIFT takes the midpoint: 1.75 and 2.0 give
                        // 1.875.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(table, value, start, end);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            if (InterpolationSearch.phase != Phase.ACTIVE && !found) {
                next = start;
            } else {
                next = end + 1;
            }
            start = next;
            // With zero samples, start 0 already exceeds count - 1 and the loop ends.
            if (start > count - 1) {
                return;
            }
        }
    }
}
