/*
 * Computes a normalized weighted average of shapes sampled on a 6x6x6 integer grid around a point,
 * and walks sampled curve points, handing windows of them to InterpolationSearch. The walk reads
 * the static tolerance, phase and mode of InterpolationSearch and the static SampleTable.points
 * array, so these must be set before subdivide runs.
 */
package app.search2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import javax.annotation.Nonnull;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app5.BlockShapeProvider;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BezierArcLength
{
    // Binomial kernel weights, padded with zeros on both ends
    private static final double[] weights = new double[] { 0, 1, 4, 6, 4, 1, 0 };
    private static String[] strings;
    
    @Nonnull
    public static Vec3 arcLength(final Vec3 vec3, final BlockShapeProvider blockShapeProvider) {
        final int round = MathHelper.floor(vec3.getX());
        final int round2 = MathHelper.floor(vec3.getY());
        final int round3 = MathHelper.floor(vec3.getZ());
        // Because floor is used, each fractional part lies in [0, 1) even for negative
        // coordinates; it blends each pair of adjacent kernel weights.
        final double fracX = vec3.getX() - round;
        final double fracY = vec3.getY() - round2;
        final double fracZ = vec3.getZ() - round3;
        double totalWeight = 0.0;
        Vec3 sum = Vec3.ZERO;
        // Weighted sum over a 6x6x6 neighbourhood around the rounded position
        for (int i = 0; i < 6; ++i) {
            final double weightX = MathHelper.interpolate(fracX, BezierArcLength.weights[i + 1], BezierArcLength.weights[i]);
            // Grid coordinates run from floor minus 2 to floor plus 3, so x = 4.3 visits 2 through
            // 7.
            final int x = round - 2 + i;
            for (int j = 0; j < 6; ++j) {
                final double weightY = MathHelper.interpolate(fracY, BezierArcLength.weights[j + 1], BezierArcLength.weights[j]);
                final int y = round2 - 2 + j;
                for (int k = 0; k < 6; ++k) {
                    final double weightZ = MathHelper.interpolate(fracZ, BezierArcLength.weights[k + 1], BezierArcLength.weights[k]);
                    final int z = round3 - 2 + k;
                    final double weight = weightX * weightY * weightZ;
                    totalWeight += weight;
                    sum = sum.add(blockShapeProvider.createShape(x, y, z).scale(weight));
                }
            }
        }
        // Dividing by the accumulated weight turns the sum into a weighted average, so the kernel
        // weights need not add up to one.
        return sum.scale(1.0 / totalWeight);
    }
    
    public void subdivide(final CurveSampler curveSampler, final CurveFlattener to) {
        // With zero tolerance no windowing happens and the whole sampler is handed over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // The first sample is the reference value for the scan; it is read before count is
        // checked, so points needs at least one entry.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int index;
            double value;
            final int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Advance while the next sample is still below the first one
                lower = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    ++index;
                }
                value = first;
                end = index;
            }
            else {
                // Fixed-size window of samples
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }
            boolean advance = false;
            if (end < count) {
                // CURRENT keeps value, START takes lower, and any other mode takes their midpoint,
                // so value 2 and lower 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    }
                    else {
                        value = lower;
                    }
                }
                // In the pending phase, a start sample below first switches to handing over the
                // range and jumping past it.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    advance = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past the window here; otherwise it moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            }
            else {
                ++start;
            }
            // The walk stops once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
    
    public BezierArcLength() {
        super();
    }
}
