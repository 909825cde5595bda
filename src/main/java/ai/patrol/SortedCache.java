/*
 * Cache that turns sorted-map copies into concurrent skip-list maps and scans sample data to pass
 * key ranges to InterpolationSearch. copyOf post-processes what BaseCache produces. sortValues
 * walks SampleTable.points from a start index toward CurveSampler.count(). For each range it picks
 * a key based on InterpolationSearch's phase and mode, then hands the range or the single key to
 * InterpolationSearch.wrap. All of this state lives in static fields of InterpolationSearch,
 * SampleTable and CurveSampler, so they must be set before the call.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentSkipListMap;

import cache.BaseCache;

import app.path.ReaderOptions;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.TreeNode;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedCache extends BaseCache {

    public final ReaderOptions source;
    private static String[] labels;

    public SortedCache(final ReaderOptions source) {
        super(source);
        this.source = source;
    }


    /**
     * Results that are not sorted maps, including null, come back unchanged. A
     * ConcurrentSkipListMap is returned as is, and any other SortedMap is copied into a new one
     * with the same ordering.
     */
    @Override
    public Object copyOf(final TreeNode node) {
        final Object result = super.copyOf(node);
        if (result instanceof SortedMap) {
            if (result instanceof ConcurrentSkipListMap) {
                return result;
            }
            return new ConcurrentSkipListMap((SortedMap) result);
        }
        return result;
    }

    @Override
    public void sortValues(final CurveSampler sampler,
                           final CurveFlattener flattener) {
        // With zero tolerance the whole job goes to wrap(this, sampler) and no scan runs.
        if (0 == InterpolationSearch.tolerance) {
            InterpolationSearch.wrap(
                    this, sampler);
            return;
        }

        int lo = ~0x4943 & 0x4942;
        int finalCount = CurveSampler.count();
        int keyColumn = ~0x1bf5 & 0x1bb0;
        // The search key is read once and stays fixed for every pass of the loop.
        double key = SampleTable.points[keyColumn];

        Profiler.mark();

        while (true) {
            double hiKey = 0.0;
            double loKey;
            int hi;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The upper key sits a thousandth of the tolerance below the key, so a tolerance
                // of 5 and a key of 10 give 9.995.
                hiKey = key - InterpolationSearch.tolerance * 0.001;

                // advance to the last entry whose successor still sorts below the key
                for (hi = lo; hi < finalCount - (0x4031 & 0xe47); hi++) {
                    final double nextValue = SampleTable.points[hi + (0x385 & 0x482b)];
                    if (!(nextValue < key)) {
                        break;
                    }
                }

                loKey = key;
            } else {
                // In the ACTIVE phase the range is a fixed stride set by the tolerance, and hiKey
                // stays 0.0 if hi falls past the end.
                hi = lo +
                        MathUtil.toInt(InterpolationSearch.tolerance) -
                        (0xffff8016 ^ 0xffff8017);
                loKey = SampleTable.points[lo];
                if (hi < finalCount) {
                    hiKey = SampleTable.points[hi];
                }
            }

            boolean ahead = false;

            // When hi is past the end, no wrap call is made for this step.
            if (hi < finalCount) {
                // LOWER keeps the range start, CURRENT takes the range end, any other mode their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than START or CURRENT averages the two keys, so 9.995 and
                        // 10 give 9.9975.
                        loKey = 0.5 * (hiKey + loKey);
                    } else {
                        loKey = hiKey;
                    }
                }

                // A PENDING phase still takes the range path when the sample at lo sorts below the
                // key.
                ahead = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[lo] < key;

                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(
                            sampler, loKey, lo, hi);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), loKey, 0.0);
                }
            }

            // move past the handled range, otherwise move one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                lo = hi + 1;
            } else {
                lo++;
            }

            // The scan ends once lo runs past the last usable index.
            if (lo > finalCount - (0x810 ^ 0x811)) {
                return;
            }
        }
    }
}
