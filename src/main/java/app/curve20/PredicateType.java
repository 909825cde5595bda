package app.curve20;

import engine.runtime.core.state.Mode;
import engine.runtime.core.state.Phase;
import engine.runtime.core.math.MathUtil;
import engine.runtime.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.curve20.Position;

import app.curve20.CodecUtil;

import app.curve20.PredicateTypeRef;

import app4.ShapeCoords.DoubleTable;

import app.geom.GenContext;

import app.curve18.Sampler;

import app.math.Mth;

public abstract class PredicateType {
    public static final Codec<PredicateType> CODEC = CodecUtil.typeDispatch.dispatch("predicate_type", PredicateType::getType, PredicateTypeRef::codecOf);
    public abstract boolean test(Position uv1, Position uv2, Position uv3, Random random);
    public abstract PredicateTypeRef<?> getType();

    public void interpolate(Sampler points, GenContext context) {
        // Zero tolerance hands the whole sampler to the wrap overload and skips the window loop.
        if (Mth.tolerance == 0.0) {
            Mth.wrap(this, points);
            return;
        }
        int k0 = 0;
        int count = Sampler.count();
        double median = DoubleTable.points[0];

        Profiler.begin();

        while (true) {
            double shifted = 0.0;
            int h;
            double refL;
            int last;
            if (Mth.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001, so tolerance 2 puts shifted 0.002 below the
                // median.
                shifted = median - Mth.tolerance * 0.001;
                h = k0;
                // Stopping at count - 1 keeps points[h + 1] in bounds.
                while (h < count - 1 && DoubleTable.points[h + 1] < median) {
                    h++;
                }
                refL = median;
                last = h;
            } else {
                // In ACTIVE phase the window spans round(tolerance) points from k0: tolerance 3 at
                // k0 = 0 gives last = 2. shifted is read only while that index is in range.
                h = MathUtil.round(Mth.tolerance) + k0 - 1;
                refL = DoubleTable.points[k0];
                last = h;
                if (h < count) {
                    shifted = DoubleTable.points[h];
                }
            }

            boolean advance;
            // A window running past the final point skips the wrap call. In ACTIVE phase the next
            // index then exceeds count - 1 and the method returns.
            if (last >= count) {
                advance = false;
            } else {
                // The mode picks the left value, the right value or their average
                if (Mth.mode != Mode.LEFT) {
                    if (Mth.mode != Mode.RIGHT) {
                        refL = 0.5 * (shifted + refL);
                    } else {
                        refL = shifted;
                    }
                }
                advance = Mth.phase == Phase.PASSIVE && DoubleTable.points[k0] < median;
                if (Mth.phase == Phase.ACTIVE || advance) {
                    Mth.wrap(points, refL, k0, last);
                } else {
                    Mth.wrap(Sampler.isReady(), refL, 0.0);
                }
            }

            int next = Mth.phase != Phase.ACTIVE && !advance ? k0 : last + 1;
            k0 = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
