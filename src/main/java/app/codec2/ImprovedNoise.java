/*
 * Produces smooth 3D gradient noise and walks sampled curve points in windows. The constructor
 * draws a random coordinate offset and shuffles a 256-entry permutation. noise shifts the point by
 * that offset, splits it into lattice cell and fraction, fades the fractions, optionally reduces
 * the y fraction by a step, and hands all of it to blend. blend hashes the eight cell corners
 * through the permutation and interpolates their gradient dot products. flatten reads static
 * InterpolationSearch settings to choose each window of SampleTable points and the value it emits.
 */
package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import geom.field.gradient.Gradients;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class ImprovedNoise {
    /**
     * Random order of the byte values 0 to 255, read back unsigned by permute.
     */
    private final byte[] perm;   
    
    /**
     * Per-instance offsets in [0, 256) added to every input point, so two instances sample
     * different regions.
     */
    public final double x; public final double y; public final double z;     

    public ImprovedNoise(java.util.Random random)
    {
        x = random.nextDouble() * 256.0D;
        y = random.nextDouble() * 256.0D;
        z = random.nextDouble() * 256.0D;
        perm = new byte[256];

        for (int i = 0; i < 256; ++i)
        {
            perm[i] = (byte)i;
        }

        // Each step swaps slot i with a random slot from i to 255, which keeps i + j within the
        // array.
        for (int i = 0; i < 256; ++i)
        {
            int j = random.nextInt(256 - i);
            byte b0 = perm[i];
            perm[i] = perm[i + j];
            perm[i + j] = b0;
        }
    }

    public double noise(double x, double y, double z, double yAmplification, double yLimit)
    {        
        x += this.x;
        y += this.y;
        z += this.z;
        int i = MathHelper.floor(x);
        int j = MathHelper.floor(y);
        int k = MathHelper.floor(z);
        double f = x - (double)i;
        double f1 = y - (double)j;
        double f2 = z - (double)k;
        double d0 = MathHelper.fade(f);
        double d1 = MathHelper.fade(f1);
        double d2 = MathHelper.fade(f2);
        double d3;

        // The XOR evaluates to zero, so a zero yAmplification leaves the y fraction unchanged.
        if (yAmplification == (0X38b805d4 ^ 0X38b805d4))
        {
            d3 = 0.0D;
        }
        else
        {
            // With f1 = 0.7, yLimit = 1 and yAmplification = 0.25, d4 is 0.7, floor(2.8) is 2, and
            // 0.5 is subtracted, giving 0.2.
            final double d4 = Math.min(yLimit, f1);

            // snaps the y offset down to a multiple of yAmplification
            return this.blend(i, j, k, f, f1 - ((double)MathHelper.floor(d4 / yAmplification) * yAmplification), f2, d0, d1, d2);
        }
        
        return this.blend(i, j, k, f, f1 - d3, f2, d0, d1, d2);
    }

    /**
     * calcs noise gradient
     */
    private static double grad(int hash, double x, double y, double z)
    {
        return Gradients.dot(Gradients.GRAD3[hash & 15], x, y, z);
    }

    /**
     * Masking the index lets corner sums above 255 wrap around, and masking the byte turns
     * negative values back into 0 to 255.
     */
    private int permute(int i) { return this.perm[i & 255] & 255; }

    public double blend(int x, int y, int z, double t, double u, double v, double tt, double uu, double vv)
    {
        // Each XOR evaluates to 1, so the hashes i, j and k cover the x corner and l, i1 and j1
        // cover the x + 1 corner.
        int i = this.permute(x) + y;
        int j = this.permute(i) + z;
        int k = this.permute(i + 1) + z;
        int l = this.permute(x + (0xff ^ 0xfe)) + y;
        int i1 = this.permute(l) + z;
        int j1 = this.permute(l + 1) + z;
        // Each corner's fraction is the point's offset from that corner, hence the 1.0 subtracted
        // on each far axis.
        double d0 = grad(this.permute(j), t, u, v);
        double d1 = grad(this.permute(i1), t - 1.0D, u, v);
        double d2 = grad(this.permute(k), t, u - 1.0D, v);
        double d3 = grad(this.permute(j1), t - 1.0D, u - 1.0D, v);
        double d4 = grad(this.permute(j + 1), t, u, v - 1.0D);
        double d5 = grad(this.permute(i1 + 1), t - 1.0D, u, v - 1.0D);
        double d6 = grad(this.permute(k + (0xffffde8f ^ 0xffffde8e)), t, u - 1.0D, v - 1.0D);
        double d7 = grad(this.permute(j1 + 1), t - 1.0D, u - 1.0D, v - 1.0D);
        // The eight corner values are passed in the order x, then y, then z, matching the three
        // fade weights.
        return MathHelper.lerp3(tt, uu, vv, d0, d1, d2, d3, d4, d5, d6, d7);
    }

    public void flatten(CurveSampler path, CurveFlattener flat)
    {
        // A zero tolerance hands the whole sampler to InterpolationSearch and skips the window
        // loop.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double now = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double next = 0.0D;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // The window ends at the last sample before now, and next lies tolerance
                // thousandths before now.
                next = now - InterpolationSearch.tolerance * 0.001D;
                end = start;

                // last sample after start that still lies before now
                while (end < count - 1 && SampleTable.points[end + 1] < now)
                {
                    ++end;
                }

                value = now;
            }
            else
            {
                // ACTIVE windows hold floor(tolerance) samples, so tolerance 4.0 at start 0 covers
                // samples 0 to 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }

            boolean live = false;

            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // START emits the window's end value, and any mode other than CURRENT or START
                    // emits the midpoint of the start and end values.
                    value = InterpolationSearch.mode == Mode.START ? next : 0.5D * (next + value);
                }

                // PENDING windows go to path only when their first sample lies before now.
                live = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;

                if (InterpolationSearch.phase == Phase.ACTIVE || live)
                {
                    InterpolationSearch.wrap(path, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // the phase is read again, emitting may have changed it
            if (InterpolationSearch.phase == Phase.ACTIVE || live)
            {
                // start moves past the window when the window went to path, otherwise one sample on.
                start = end + 1;
            }
            else
            {
                ++start;
            }

            // Stops once start passes the last sample index.
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
