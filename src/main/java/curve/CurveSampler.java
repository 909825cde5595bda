package curve;

import engine.core.common.Profiler;
import engine.core.common.math.MathUtil;
import engine.core.common.state.Mode;
import engine.core.common.state.Phase;

import app.pathing.Context;

import app.curve3.Painter;

import app.sampling.Canvas;

import app.codec.Tile;

import app.search2.Lookup;

import samples.Samples;

import app.geom.CurveFlattener;

import values.Values;

import shape.segments.NodeType;
import shape.segments.SampleTable;

import interp.Interpolator;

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

    public void interpolate(SampleTable table, CurveFlattener flattener) {
        // Without a rate there is nothing to step through yet; only start the interpolator.
        if (Interpolator.rate == 0.0) {
            Interpolator.begin(this, table);
            return;
        }
        int start = 0;
        int count = SampleTable.count();
        double time = Samples.values[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (Interpolator.phase != Phase.INDEX) {
                // The lookback is rate thousandths before the reference time: rate 250 and time
                // 2.0 give 1.75.
                previous = time - Interpolator.rate * 0.001;
                // Advance to the last sample that lies before the reference time.
                index = start;
                while (index < count - 1 && Samples.values[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // In INDEX phase the window spans floor(rate) samples from start: rate 4.0 and
                // start 0 give end 3.
                index = MathUtil.floor(Interpolator.rate) + start - 1;
                value = Samples.values[start];
                end = index;
                if (index < count) {
                    previous = Samples.values[index];
                }
            }
            boolean found;
            // Only the INDEX window can run past the last sample; then nothing is applied, and the
            // next start lies beyond count.
            if (end >= count) {
                found = false;
            } else {
                if (Interpolator.mode != Mode.NONE) {
                    if (Interpolator.mode != Mode.SHIFT) {
                        // Any mode other than NONE and SHIFT takes the midpoint: 1.75 and 2.0 give
                        // 1.875.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                found = Interpolator.phase == Phase.TIME && Samples.values[start] < time;
                if (Interpolator.phase == Phase.INDEX || found) {
                    Interpolator.apply(table, value, start, end);
                } else {
                    Interpolator.applyValue(SampleTable.shared(), value, 0.0);
                }
            }
            int next;
            if (Interpolator.phase != Phase.INDEX && !found) {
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
