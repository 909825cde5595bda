/*
 * Defines an abstract predicate over three positions and a random source, serialized by
 * dispatching on the type reference each subclass returns. The interpolate method walks
 * SampleTable.points in windows that begin at start. For each window it picks a reference value
 * from the phase and mode settings in InterpolationSearch and passes it to one of the wrap
 * overloads. It then moves start forward until start passes count - 1.
 */
package app.curve20;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.curve20.Position;

import app.curve20.CodecUtil;

import app.curve20.PredicateTypeRef;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

public abstract class PredicateType {
    /**
     * The key "predicate_type" stores getType's result, and PredicateTypeRef::codecOf supplies the
     * codec for that subtype, so each subclass must return a ref whose codec can encode it.
     */
    public static final Codec<PredicateType> CODEC = CodecUtil.typeDispatch.dispatch("predicate_type", PredicateType::getType, PredicateTypeRef::codecOf);
    public abstract boolean test(Position uv1, Position uv2, Position uv3, Random random);
    public abstract PredicateTypeRef<?> getType();

    public void interpolate(CurveSampler points, CurveFlattener context) {
        // With zero tolerance, the whole sampler goes to wrap together with this predicate, and
        // the window loop never runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, points);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double shifted = 0.0;
            int h;
            double refL;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001, so tolerance 2 puts shifted 0.002 below the
                // first sample.
                shifted = first - InterpolationSearch.tolerance * 0.001;
                h = start;
                // Outside ACTIVE, h climbs while the following sample is still below first, so the
                // window ends at the last sample below it.
                while (h < count - 1 && SampleTable.points[h + 1] < first) {
                    h++;
                }
                refL = first;
                last = h;
            } else {
                // In ACTIVE phase the window spans round(tolerance) points from start: tolerance 3 at
                // start = 0 gives last = 2. shifted is read only while that index is in range.
                h = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                refL = SampleTable.points[start];
                last = h;
                if (h < count) {
                    shifted = SampleTable.points[h];
                }
            }

            boolean advance;
            // A window that reaches past the table wraps nothing and leaves advance false.
            if (last >= count) {
                advance = false;
            } else {
                // The mode picks the left value, the right value or their average
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        refL = 0.5 * (shifted + refL);
                    } else {
                        refL = shifted;
                    }
                }
                // Only PENDING can advance, and only when the sample at start lies below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(points, refL, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), refL, 0.0);
                }
            }

            // Without advance, non-active phases step by one, while other cases jump past the
            // window: ACTIVE with tolerance 3 at start 0 gives next = 3.
            int next = InterpolationSearch.phase != Phase.ACTIVE && !advance ? start + 1 : last + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
