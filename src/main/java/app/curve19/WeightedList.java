/*
 * Holds weighted entries, built from a map of string keys to integer weights or decoded through
 * CODEC, and walks the shared sample points to drive InterpolationSearch. fillValues reads
 * InterpolationSearch's static tolerance, phase and mode along with SampleTable.points. Based on
 * those, it either hands the whole list over at once or steps through the points, passing each one
 * or a covered run to a wrap call.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.ResourceLocation;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.WeightedEntry;

public class WeightedList implements ConfigHolder {
    private static String[] names;
    public static final Codec<WeightedList> CODEC;
    private final List<WeightedEntry> entries;

    static {
        CODEC = WeightedEntry.CODEC.listOf().xmap(WeightedList::new, weightedList -> weightedList.entries);
    }

    public WeightedList(Map<String, Integer> map) {

        this(map
                .entrySet()
                .stream()
                .map(entry
                        -> new WeightedEntry(new ResourceLocation(entry.getKey()),
                        entry.getValue())
                )
                .collect(Collectors.toList()));
    }

    private WeightedList(List<WeightedEntry> list) {
        entries = list;
    }

    /**
     * The index is chosen uniformly, so weights play no part here; on an empty list nextInt(0)
     * throws IllegalArgumentException.
     */
    public WeightedEntry pickRandom(Random random) {
        return entries.get(random.nextInt(entries.size()));
    }

    public void fillValues(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // With zero tolerance the whole list and sampler are handed over at once and no per-point
        // pass runs.
        if (InterpolationSearch.tolerance == 0d) {
            InterpolationSearch.wrap(this, curveSampler);

            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Outside the active phase every pass measures against this first point, so points must
        // hold at least one value.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double low = 0d;
            int last;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, first 10 and tolerance 500 give a low bound of 9.5.
                low = first - InterpolationSearch.tolerance * 0.001d;

                // skip the following points that still lie below the first one
                last = start;
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    ++last;
                }

                value = first;
            } else {
                // If tolerance rounds to 3 and start is 0, last is 2, so points 0 to 2 form one
                // run.
                last = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (last < count) {
                    low = SampleTable.points[last];
                }
            }

            boolean ranged = false;

            // When last runs past the final point no wrap call is made and only start advances.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint: low 2 and value
                        // 4 give 3.
                        value = 0.5d * (low + value);
                    } else {
                        value = low;
                    }
                }

                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0d);
                }
            }

            // only the active phase or a ranged pass moves on past the covered points, others one on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = last + 1;
            } else {
                ++start;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
