/*
 * Scatters block states from a config's provider over a small, randomly sized patch around a
 * position, and also walks a sample table in spans for curve carving. place casts its config and
 * delegates to scatter, which visits a box spanning y offsets 0 to 1 and calls placeOre for each
 * cell that passes a jittered distance test or a small fallback chance; placeOre then asks
 * shouldPlace about a neighbouring block. carve reads the shared static tolerance, phase and mode
 * of InterpolationSearch together with SampleTable.points to choose each span before handing it to
 * wrap.
 */
package app.render4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app.geom.ScatterConfig;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends Feature {
    public ScatterFeature(final Codec codec){
        super(codec);
    }

    public boolean scatter(final WorldGenLevel level, final World2 world, final ChunkGenerator generator,
                           final Random random, final PackedVec3i pos, final ScatterConfig config){
        // Positions with y below 5 place nothing and report false.
        if (pos.getY() >= 5) {
            // Each radius is 2 or 3, giving horizontal offsets from -r to r around pos.
            final int radiusX = 2 + random.nextInt(2);
            final int radiusZ = 2 + random.nextInt(2);

            for (PackedVec3i target : PackedVec3i.boxBetween(pos.offset(-radiusX, 0, -radiusZ),
                    pos.offset(radiusX, 1, radiusZ))) {
                // Only horizontal distance is measured, so both y layers face the same test.
                final int dx = pos.getX() - target.getX();
                final int dz = pos.getZ() - target.getZ();

                // always inside the jittered radius, only rarely outside of it
                if (dx * dx + dz * dz <= random.nextFloat() * 10.0F - random.nextFloat() * 6.0F) {
                    placeOre(level, target, random, config);
                } else if (random.nextFloat() < 0.031) {
                    placeOre(level, target, random, config);
                }
            }

            return true;
        }
        return false;
    }

    private boolean shouldPlace(final RenderContext ctx, final PackedVec3i pos, final Random random){
        final PackedVec3i neighbor = pos.neighbor();
        final BlockState state = ctx.getBlockState(neighbor);
        // A TARGET neighbour is accepted on a coin flip; any other neighbour must report that it
        // can survive with Direction.DOWN.
        return state.matches(Blocks.TARGET) ? random.nextBoolean() : state.canSurvive(ctx, neighbor, Direction.DOWN);
    }

    private void placeOre(final RenderContext level, final PackedVec3i pos, final Random random,
                          final ScatterConfig config){
        // canReplace runs first, so shouldPlace and its random draw are skipped for cells that
        // cannot be replaced.
        if (level.canReplace(pos) && shouldPlace(level, pos, random)) {
            level.setBlock(pos, config.provider.getState(random, pos), 4);
        }
    }

    @Override
    public boolean place(final WorldGenLevel level, final World2 world, final ChunkGenerator generator,
                         final Random random, final PackedVec3i pos, final ConfigHolder config){
        // The cast throws ClassCastException if the holder is not a ScatterConfig.
        return scatter(level, world, generator, random, pos, (ScatterConfig)config);
    }

    @Override
    public void carve(final CurveSampler sampler, final CurveFlattener flattener) {
        // A tolerance of exactly zero bypasses the span walk and hands the whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0;
            int index;
            double lower;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, a span runs from start over every following sample below
                // points[0]; upper sits just under points[0], by tolerance/1000.
                upper = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                lower = first;
                end = index;
            } else {
                // the span length is taken directly from the amount
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                lower = SampleTable.points[start];
                end = index;
                if (index < count) {
                    upper = SampleTable.points[index];
                }
            }

            int next;
            // In ACTIVE phase an overrunning span sets next past the last sample, which ends the
            // loop below.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START uses upper, and any other non-CURRENT mode uses the midpoint of upper
                    // and lower.
                    lower = InterpolationSearch.mode == Mode.START ? upper : 0.5 * (upper + lower);
                }
                // Span mode consumes samples start through end and resumes after end; otherwise
                // one sample is consumed per pass, and wrap gets the current sampler with 0.0.
                if (InterpolationSearch.phase == Phase.ACTIVE
                        || (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first)) {
                    InterpolationSearch.wrap(sampler, lower, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), lower, 0.0);
                    next = start + 1;
                }
            }

            start = next;
            // Each pass moves start forward by at least one, so the loop ends once it passes the
            // last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
