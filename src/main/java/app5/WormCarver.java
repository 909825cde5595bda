package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import app.pathing.PackedVec3i;

import sampling.CarverConfig2;

import app4.SampleTable;
import app4.BaseFeature;
import app4.MathHelper;

import app5.geom.WorldCarver;
import app.geom.CurveFlattener;
import aac.spectrum.CarverConfig;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WormCarver extends WorldCarver<CarverConfig> {
    private final float[] thicknessMap;

    public WormCarver(Codec<CarverConfig> container) {
        super(container, 256);
        this.thicknessMap = new float[1024];
    }

    public boolean place(Random random, int i, int j, CarverConfig carverConfig) {
        return random.nextFloat() <= carverConfig.probability;
    }

    public boolean placeChain(ChunkAccess t, Function<PackedVec3i, BaseFeature> function, Random random, int a, int b, int a2, int b2, int n, BitSet bitSet, CarverConfig carverConfig) {
        // For example, a max height of 8 gives (16 - 1) * 16 = 240.
        int n2 = (this.getMaxHeight() * 2 - 1) * 16;
        double d = b * 16 + random.nextInt(16);
        // The inner bound is 8 to 47, so the start height is 20 to 66, weighted toward low values.
        double d2 = random.nextInt(random.nextInt(40) + 8) + 20;
        double d3 = a2 * 16 + random.nextInt(16);
        float f = random.nextFloat() * (float)Math.PI * 2.0f;
        float f2 = (random.nextFloat() - 0.5f) * 2.0f / 8.0f;
        double d4 = 3.0;
        float f3 = (random.nextFloat() * 2.0f + random.nextFloat()) * 2.0f;
        // Gives between 3/4 of n2 plus one and n2 steps. nextInt needs n2 / 4 of at least 1.
        int n3 = n2 - random.nextInt(n2 / 4);
        int n4 = 0;
        // The caller's width, yaw and pitch go in as f, f2 and f3. Changing the order of the
        // random draws above changes every worm made from the same seed.
        this.carveWorm(t, function, random.nextLong(), a, b2, n, d, d2, d3, f3, f, f2, 0, n3, 3.0, bitSet);
        return true;
    }

    private void carveWorm(ChunkAccess t, Function<PackedVec3i, BaseFeature> function, long l, int n, int n2, int n3, double d, double d2, double d3, float f, float f2, float f3, int n4, int n5, double d4, BitSet bitSet) {
        // A private Random from one seed makes the whole worm repeatable from that seed.
        Random random = new Random(l);
        float f4 = 1.0f;
        // squared thickness factor per height step, re-rolled now and then
        for (int n6 = 0; n6 < 256; ++n6) {
            if (n6 == 0 || random.nextInt(3) == 0) {
                f4 = 1.0f + random.nextFloat() * random.nextFloat();
            }
            this.thicknessMap[n6] = f4 * f4;
        }
        // damped drift of yaw and pitch between steps
        float yawDrift = 0.0f;
        float pitchDrift = 0.0f;
        for (int n7 = n4; n7 < n5; ++n7) {
            // The radius is 1.5 at both ends and peaks halfway. With f = 4 the midpoint is 5.5.
            // The vertical radius is d4 times it, and both are then cut to 75-100%.
            double d5 = 1.5 + (double)(MathHelper.sin((float)n7 * (float)Math.PI / (float)n5) * f);
            double d6 = d5 * d4;
            d5 *= (double)random.nextFloat() * 0.25 + 0.75;
            d6 *= (double)random.nextFloat() * 0.25 + 0.75;
            float f5 = MathHelper.cos(f3);
            float f6 = MathHelper.sin(f3);
            d += (double)(MathHelper.cos(f2) * f5);
            d2 += (double)f6;
            d3 += (double)(MathHelper.sin(f2) * f5);
            // Multiplying pitch by 0.7 each step pulls the worm back toward level.
            f3 = f3 * 0.7f + pitchDrift * 0.05f;
            f2 += yawDrift * 0.05f;
            pitchDrift *= 0.8f;
            yawDrift *= 0.5f;
            pitchDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0f;
            yawDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0f;
            // About one step in four still advances the position but carves nothing.
            if (random.nextInt(4) != 0) {
                // The first step out of range ends the whole worm.
                if (!this.isInRange(n2, n3, d, d3, n7, n5, f)) {
                    return;
                }
                this.carveSegment(t, function, l, n, n2, n3, d, d2, d3, d5, d6, bitSet);
            }
        }
    }

    @Override
    public boolean isInCarvedRange(double d, double d2, double d3, int n) {
        // Reads thicknessMap at n - 1, so n must be 1 to 1024. Only entries 0 to 255 are ever
        // filled; the rest stay 0. Returns true when the scaled point lies on or outside the
        // ellipsoid.
        return (d * d + d3 * d3) * (double)this.thicknessMap[n - 1] + d2 * d2 / 6.0 >= 1.0;
    }

    @Override
    public boolean place(Random random, int i, int j, CarverConfig2 carverConfig2) {
        return this.place(random, i, j, (CarverConfig)((Object)carverConfig2));
    }

    @Override
    public boolean placeChain(ChunkAccess t, Function function, Random random, int a, int b, int a2, int b2, int n, BitSet bitSet, CarverConfig2 carverConfig2) {
        return this.placeChain(t, function, random, a, b, a2, b2, n, bitSet, (CarverConfig)((Object)carverConfig2));
    }

    @Override
    public void carve(CurveSampler sampler, CurveFlattener Target2) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int idx = 0;
        int count = CurveSampler.count();
        double t = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = t - InterpolationSearch.tolerance * 0.001;
                end = idx;
                while (end < count - 1 && SampleTable.points[end + 1] < t) {
                    end++;
                }
                value = t;
            } else {
                // For example, delta 4.7 at idx 10 gives end 13.
                end = MathUtil.floor(InterpolationSearch.tolerance) + idx - 1;
                value = SampleTable.points[idx];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < count) {
                // blend with the earlier sample depending on the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idx] < t;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, idx, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : idx + 1;
            idx = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
