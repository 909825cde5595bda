/*
 * Walks the sample table in segments and hands one value per segment to InterpolationSearch for GL
 * shading. The global phase sets the segment width, the mode picks the value, and the tolerance
 * sets both. Instances differ only by the smooth flag.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ShadeModel extends AbstractTexture {
    /**
     * The only per-instance state. equals and hashCode compare and hash just this flag, alongside
     * the class check.
     */
    private final boolean smooth;

    public ShadeModel(boolean smooth) {
        super("shade_model", () -> {
            // GL_SMOOTH or GL_FLAT
            GlStateManager.shadeModel(smooth ? 0x1D01 : 0x1D00);
        }, () -> {
            // back to GL_FLAT
            GlStateManager.shadeModel(0x1D00);
        });
        this.smooth = smooth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShadeModel that = (ShadeModel)o;

        return smooth == that.smooth;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(smooth);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces the inherited name with the mode in brackets, for example name[flat] when
        // smooth is false.
        builder.append(name).append('[').append(smooth ? "smooth" : "flat").append(']');
        return builder.toString();
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the segment walk and passes this model and the sampler straight
        // to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int i = 0;
        int n = CurveSampler.count();

        // The reference value stays fixed at the first table point for the whole walk.
        double point = (SampleTable.points[0]);

        Profiler.mark();

        do {
            int j;

            double f;
            double g = 0.0;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, j advances from i while the next sample lies below the
                // reference. g is the reference lowered by a thousandth of the tolerance.
                double d = InterpolationSearch.tolerance * 0.001;
                g = point - d;
                j = i;

                while (j < n - 1 && (SampleTable.points[j + 1]) < point) {
                    ++j;
                }

                f = point;
            }
            else {
                // Active segments have a fixed width. With tolerance 4 and n = 10, the walk covers
                // [0,3] and then [4,7]. Next j = 11 is not below n, so samples 8 and 9 emit
                // nothing.
                j = i + MathUtil.round(InterpolationSearch.tolerance) - 1;

                f = (SampleTable.points[i]);

                if (j < n) {
                    g = (SampleTable.points[j]);
                }
            }

            int end = j;

            if (end >= n) {
                j = 0;
            }
            else {
                // the mode picks the start value, the end value or their average
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        f = 0.5 * (g + f);
                    } else {
                        f = g;
                    }
                }

                // j is reused as a flag. It is 1 only in the pending phase when sample i lies
                // below the reference.
                j = InterpolationSearch.phase == Phase.PENDING && (SampleTable.points[i]) < point ? 1 : 0;

                // Ranged segments reach the sampler with their bounds. Otherwise only the current
                // sample gets the value, with 0.0.
                if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                    InterpolationSearch.wrap(sampler, f, i, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), f, 0.0);
                }
            }

            // move past the segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || j != 0) {
                i = end + 1;
            } else {
                ++i;
            }
        } while (i <= n - 1);
    }

}
