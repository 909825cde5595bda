package app7;

import app.codec.BaseTask;
import app4.SampleTable;
import app.curve18.CurveSampler;
import app.curve.Effect;
import app.ai.goal.PageLoader;
import app.curve19.Keys;
import app.math.InterpolationSearch;
import app.sampling.Canvas;
import app.geom.CurveFlattener;
import app.curve16.PageStore;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

public class PageLoadTask extends BaseTask {

    public final PageStore store;
	private static String[] names;
    public PageLoadTask(PageStore store, Keys options) {
        super(options);
this.store = store;		
    }

    public Void syncPage(Canvas context, Boolean terminal) throws Exception {
        PageLoader access = context.services().find(PageLoader.class);
        // A null argument throws here when it is unboxed.
        if (!terminal) {
            int length = context.get(Keys.INDEX, 0);

            int bestLength = context.get(Keys.INDEX, 1);
            // Both values are read before the clear, so this order must stay.
            context.clear();

            // The size works out to 64.
            Canvas nested = context.open(+6260-6260+64);

            if (bestLength != -1) {

            	nested.put(Keys.LengthCodec, bestLength);

            	nested.put(Keys.ITEMS, new int[] {length});
                // Keeps the pairing so that a later call with bestLength -1 for the same length
                // can take it back once, since the else-branch removes it.
                access.map().put(length, bestLength);

            } else if (access.map().containsKey(length)) {
                nested.put(Keys.LengthCodec, access.map().remove(length));
            	nested.put(Keys.ITEMS, new int[0]);

            } else {

                // With no best length and no stored pairing, nothing is dispatched.
                return null;
            }
            nested.dispatch(Effect.class);
        }
        return null;
    }

	@Override
	public Object execute(Canvas source, Object object)
		throws Exception
	{
        return syncPage(source, (Boolean) object);
    }

    @Override
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {

        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double lower = 0.0;
            int cursor;
            double value;
            int index;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 500 puts lower 0.5 before first.
                lower = first - InterpolationSearch.tolerance * 0.001;
                // skip the samples that lie before the start time
                cursor = start;
                while (cursor < end - 1 && SampleTable.points[cursor + 1] < first) {
                    cursor++;
                }
                value = first;
                index = cursor;
            } else {
                // The group starts at start and spans floorIndex(tolerance) samples; if that gives 3
                // with start at 0, cursor is 2.
                cursor = start + MathUtil.floor(InterpolationSearch.tolerance) - 1;
                value = SampleTable.points[start];
                index = cursor;
                if (cursor < end) {
                    lower = SampleTable.points[cursor];
                }
            }

            boolean advance;
            if (index >= end) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint of lower and value; for example 2 and 4 give 3.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise move one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // When index is at or past end, this moves start beyond end - 1 and ends the loop.
                start = index + 1;
            } else {
                start++;
            }
        } while (start <= end - 1);
    }
}
