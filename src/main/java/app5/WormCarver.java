/*
 * Carves worm-shaped tunnels. place rolls the config probability. placeChain picks a random start,
 * direction, width and length in the start chunk, and carveWorm walks that path one block per
 * step, carving a segment through carveSegment on about three steps in four. carveWorm also fills
 * thicknessMap, which isInCarvedRange reads to test points against the segment shape, so it must
 * run first. The CarverConfig2 overloads cast and forward to the CarverConfig ones. carve walks
 * SampleTable points and passes them, singly or in windows, to InterpolationSearch according to
 * its tolerance, phase and mode.
 */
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

    public boolean placeChain(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> function, Random random, int seaLevel, int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet bitSet, CarverConfig carverConfig) {
        // The worm's step budget. If getMaxHeight() returned 8, this would be (8 * 2 - 1) * 16 =
        // 240.
        int maxLength = (this.getMaxHeight() * 2 - 1) * 16;
        double x = startChunkX * 16 + random.nextInt(16);
        // The inner draw gives a bound of 8 to 47, so y runs from 20 to 66, and low values are
        // more likely than high ones.
        double y = random.nextInt(random.nextInt(40) + 8) + 20;
        double z = startChunkZ * 16 + random.nextInt(16);
        // Yaw covers a full turn. Pitch starts in [-0.125, 0.125), so the tunnel begins close to
        // level.
        float yaw = random.nextFloat() * (float)Math.PI * 2.0f;
        float pitch = (random.nextFloat() - 0.5f) * 2.0f / 8.0f;
        // 2a + b lies in [0, 3), so width lies in [0, 6).
        float width = (random.nextFloat() * 2.0f + random.nextFloat()) * 2.0f;
        // Gives between 3/4 of maxLength plus one and maxLength steps. nextInt needs maxLength / 4 of at least 1.
        int length = maxLength - random.nextInt(maxLength / 4);
        // Width, yaw and pitch go in in the order carveWorm takes them. Changing the order of the
        // random draws above changes every worm made from the same seed.
        this.carveWorm(chunk, function, random.nextLong(), seaLevel, chunkX, chunkZ, x, y, z, width, yaw, pitch, 0, length, 3.0, bitSet);
        return true;
    }

    private void carveWorm(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> function, long seed, int seaLevel, int chunkX, int chunkZ, double x, double y, double z, float width, float yaw, float pitch, int start, int end, double verticalScale, BitSet bitSet) {
        // Seeding a new Random from one drawn long makes each worm repeatable, and carveSegment
        // gets the same seed.
        Random random = new Random(seed);
        float thickness = 1.0f;
        // squared thickness factor per height step, re-rolled now and then
        for (int i = 0; i < 256; ++i) {
            // The i == 0 check makes sure entry 0 is rolled. Thickness lies in [1, 2), so each
            // stored square lies in [1, 4).
            if (i == 0 || random.nextInt(3) == 0) {
                thickness = 1.0f + random.nextFloat() * random.nextFloat();
            }
            this.thicknessMap[i] = thickness * thickness;
        }
        // damped drift of yaw and pitch between steps
        float yawDrift = 0.0f;
        float pitchDrift = 0.0f;
        for (int step = start; step < end; ++step) {
            // The radius is 1.5 at both ends and peaks halfway. With width = 4 the midpoint is 5.5.
            // The vertical radius is verticalScale times it, and both are then cut to 75-100%.
            double horizontalRadius = 1.5 + (double)(MathHelper.sin((float)step * (float)Math.PI / (float)end) * width);
            double verticalRadius = horizontalRadius * verticalScale;
            horizontalRadius *= (double)random.nextFloat() * 0.25 + 0.75;
            verticalRadius *= (double)random.nextFloat() * 0.25 + 0.75;
            // The step vector (cos yaw cos pitch, sin pitch, sin yaw cos pitch) has length 1, so
            // the worm moves one block per step.
            float pitchCos = MathHelper.cos(pitch);
            float pitchSin = MathHelper.sin(pitch);
            x += (double)(MathHelper.cos(yaw) * pitchCos);
            y += (double)pitchSin;
            z += (double)(MathHelper.sin(yaw) * pitchCos);
            // Multiplying by 0.7 pulls pitch back toward level on every step, so steep climbs fade
            // unless the drift keeps pushing.
            pitch = pitch * 0.7f + pitchDrift * 0.05f;
            yaw += yawDrift * 0.05f;
            pitchDrift *= 0.8f;
            yawDrift *= 0.5f;
            // Each drift first decays, then gets a random kick: (a - b) * c * 2 lies in (-2, 2)
            // for pitch, and the yaw kick lies in (-4, 4). Only 5% of the drift reaches the angle
            // on the next step.
            pitchDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0f;
            yawDrift += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0f;
            // Position, angles and random draws still advance on skipped steps, so skipping does
            // not change the later path.
            if (random.nextInt(4) != 0) {
                // A false result ends the whole worm, not just this step.
                if (!this.isInRange(chunkX, chunkZ, x, z, step, end, width)) {
                    return;
                }
                this.carveSegment(chunk, function, seed, seaLevel, chunkX, chunkZ, x, y, z, horizontalRadius, verticalRadius, bitSet);
            }
        }
    }

    @Override
    public boolean isInCarvedRange(double dx, double dy, double dz, int y) {
        // Reads thicknessMap at y - 1, so y must be 1 to 1024. Only entries 0 to 255 are ever
        // filled; the rest stay 0. Returns true when the scaled point lies on or outside the
        // ellipsoid.
        return (dx * dx + dz * dz) * (double)this.thicknessMap[y - 1] + dy * dy / 6.0 >= 1.0;
    }

    @Override
    public boolean place(Random random, int i, int j, CarverConfig2 carverConfig2) {
        // A config that is not a CarverConfig throws ClassCastException here.
        return this.place(random, i, j, (CarverConfig)carverConfig2);
    }

    @Override
    public boolean placeChain(ChunkAccess chunk, Function function, Random random, int seaLevel, int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet bitSet, CarverConfig2 carverConfig2) {
        return this.placeChain(chunk, function, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, bitSet, (CarverConfig)carverConfig2);
    }

    @Override
    public void carve(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance, the whole carve is handed to InterpolationSearch and no points are
        // walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int idx = 0;
        int count = CurveSampler.count();
        // t is read once and stays at the first sample point for the whole loop.
        double t = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, lower lies tolerance thousandths below t. For example,
                // tolerance 500 gives t - 0.5. end then moves forward over following points that
                // are below t.
                lower = t - InterpolationSearch.tolerance * 0.001;
                end = idx;
                while (end < count - 1 && SampleTable.points[end + 1] < t) {
                    end++;
                }
                value = t;
            } else {
                // In the active phase the window is floor(tolerance) samples long from idx. For
                // example, tolerance 3.7 with idx 2 gives end 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + idx - 1;
                value = SampleTable.points[idx];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean matched = false;
            // When end reaches past the table, nothing is wrapped this round, but idx still
            // advances.
            if (end < count) {
                // blend with the earlier sample depending on the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // matched holds only in the pending phase when the current point is below t.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idx] < t;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, idx, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // After a window is wrapped, the next round starts past its end. Otherwise the walk
            // moves one point.
            int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : idx + 1;
            idx = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
