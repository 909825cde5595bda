package curve;

import app.curve12.DefaultValues;
import app.math.InterpolationSearch;
import ai.patrol.ItemStack;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import model.SegmentData;
import app.geom.CacheKey;
import app.geom.CurveFlattener;
import aac.spectrum.Base;
import app.render.PageIndex;
import app.path.Renderer;
import app.curve3.SegmentIndex;
import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SegmentOps;

public class CurveSampler extends SegmentIndex {
    private static String[] labels;

    public CurveSampler(PageIndex pageIndex, int start, int end, int limit) {
        super(pageIndex, start, end, limit);
    }

    @Override
    public boolean contains(ItemStack stack) {
        return isAnchored(stack);
    }

    @Override
    public int count() {
        // Evaluates to 1, because bit 0 is the only bit set in both 0xa83 and 0x155.
        return 0xa83 & 0x155;
    }

    @Override
    public ItemStack lookup(AbstractCurveFiller filler, ItemStack stack) {
        SegmentData segmentData = SegmentOps.toSegmentData(stack);

        // Segment data is cached for CacheKey fillers before the superclass lookup runs; the
        // caller's stack is returned unchanged.
        if (filler instanceof CacheKey) {
            Renderer.cache.store((CacheKey) filler, segmentData);
        }

        super.lookup(filler, stack);
        return stack;
    }

    public static boolean isAnchored(ItemStack stack) {
        Base base = stack.getBase();

        // Bases are compared by reference, so only these four exact instances count as anchored,
        // and an equal but distinct object does not.
        if (base == DefaultValues.BASE_A) {
            return true;
        } else if (base == DefaultValues.BASE_B) {
            return true;
        } else if (base == DefaultValues.BASE_C) {
            return true;
        } else if (base == DefaultValues.BASE_D) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void applyStep(app.curve18.CurveSampler buffer, CurveFlattener flattener) {
        // A zero tolerance hands the buffer to wrap and skips profiling and the sampling loop
        // entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, buffer);
            return;
        }

        int index = 0;
        int size = app.curve18.CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Places previous just below first; tolerance 2 gives first minus 0.002.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                while (end < size - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Windows span floor(tolerance) samples: tolerance 4.7 at index 0 gives end 3,
                // covering points 0 to 3, and the next pass starts at 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < size) {
                    previous = SampleTable.points[end];
                }
            }

            boolean useRange = false;
            // A window reaching past the last sample emits nothing.
            if (end < size) {
                // START keeps the current value, END takes the other bound, any other mode uses the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                useRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                    InterpolationSearch.wrap(buffer, value, index, end);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                index = end + 1;
            }
        } while (index <= size - 1);
    }
}
