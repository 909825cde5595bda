/*
 * Places a cluster feature by scanning down from the given position to the top of the ground, then
 * visiting positions around that spot out to a random radius. Each position that passes the
 * neighbour test may get the configured ore block, and the position at a random horizontal offset
 * from it gets the target block. The `place` override casts its context to `FeatureConfig` and
 * delegates here. `generateTerrain` is independent of placement: it walks `SampleTable.points` in
 * windows and passes each window or sample to `InterpolationSearch.wrap`, depending on the shared
 * phase, mode and tolerance.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Iterator;
import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve2.Feature;

import app.codec2.FeatureConfig;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;
import app4.Axis2;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class OreClusterFeature extends Feature {
    private static final ImmutableList<Block> targetStates;
    private static final Direction[] directions;

    public OreClusterFeature(Codec codec) {
        super(codec);
    }

    public boolean placeFeature(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, FeatureConfig config) {
        // Y is clamped to 1 through max build height minus one before the downward scan, so the
        // scan starts inside the world; a null result means no ground was found above y 1.
        PackedVec3i origin = findGroundPos(level, new MutableBlockPos(pos).clamp(Axis2.Y, 1, level.getMaxBuildHeight() - 1));
        if (origin == null) {
            return false;
        } else {
            boolean placed = false;
            // About nine calls in ten use random offsets; otherwise both offsets stay 0, so
            // `shiftedPos` equals `current`.
            boolean shifted = random.nextDouble() < 0.9;
            int offsetX = !shifted ? 0 : randomBelow(random, config);
            int offsetZ = !shifted ? 0 : randomBelow(random, config);
            // Ore is placed only when both offsets are nonzero; for example, offsets 2 and 0 give
            // 0, so only the target block is placed.
            int placeOre = !shifted || offsetX == 0 || offsetZ == 0 ? 0 : 1;
            int sizeX = randomInRange(random, config);
            int sizeZ = randomInRange(random, config);
            // For example, sizes 3 and 5 give a radius of 5, so iteration stops at the first
            // position with squared distance above 25.
            int maxDistance = Math.max(sizeX, sizeZ);

            Iterator iterator = PackedVec3i.blocksAround(origin, sizeX, 0, sizeZ).iterator();

            while(iterator.hasNext()) {
                PackedVec3i current = (PackedVec3i)iterator.next();
                // positions come ordered by distance, so the first one too far ends the search
                if (current.distSqr(origin) > (double)maxDistance * maxDistance) {
                    break;
                }

                if (isValidPlacement(level, current, config)) {
                    if (placeOre != 0) {
                        // `placed` becomes true on any successful `setBlock`, so the method
                        // reports whether at least one block was written.
                        placed = true;
                        setBlock(level, current, config.oreState);
                    }

                    PackedVec3i shiftedPos = current.offset(offsetX, 0, offsetZ);
                    if (isValidPlacement(level, shiftedPos, config)) {
                        placed = true;
                        setBlock(level, shiftedPos, config.targetState);
                    }
                }
            }

            return placed;
        }
    }

    private static int randomInRange(Random random, FeatureConfig config) {
        // The result is inclusive at both ends; for example, min 2 and max 5 give 2 + nextInt(4),
        // which is 2 through 5.
        return config.min + random.nextInt(config.max - config.min + 1);
    }

    private static int randomBelow(Random random, FeatureConfig config) {
        // The result is inclusive of `size`; for example, size 3 yields 0 through 3.
        return random.nextInt(config.size + 1);
    }

    private static boolean isValidPlacement(RenderContext level, PackedVec3i pos, FeatureConfig config) {
        BlockState state = level.getBlockState(pos);
        // A position already holding the target block, or any block in `targetStates`, is rejected
        // before the neighbours are checked.
        if (state.is(config.targetState.getBlock())) {
            return false;
        } else if (targetStates.contains(state.getBlock())) {
            return false;
        } else {
            Direction[] sides = directions;
            int sideCount = sides.length;

            // only the block above may be air, every other neighbour must be solid
            for(int index = 0; index < sideCount; ++index) {
                Direction side = sides[index];
                boolean air = level.getBlockState(pos.neighbor(side)).isAir();
                if (air && side != Direction.UP || !air && side == Direction.UP) {
                    return false;
                }
            }

            return true;
        }
    }

    @Nullable
    private static PackedVec3i findGroundPos(RenderContext level, MutableBlockPos pos) {
        // The scan stops above y 1, so a column of air or excluded blocks down to there yields
        // null.
        while(pos.getY() > 1) {
            if (level.getBlockState(pos).isAir()) {
                BlockState below = level.getBlockState(pos.move(Direction.DOWN));
                // The ground's top block is returned; otherwise step back up so the downward step
                // below stays one block per iteration.
                if (!below.is(Blocks.EXCLUDED_A) && !below.is(Blocks.TARGET_0) && !below.isAir()) {
                    // The returned position is the mutable cursor itself, left pointing at the
                    // solid block below the air.
                    return pos;
                }
                pos.move(Direction.UP);
            }

            pos.move(Direction.DOWN);
        }

        return null;
    }

    @Override
    public boolean place(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i pos, ConfigHolder context) {
        return this.placeFeature(level, world, generator, random, pos, (FeatureConfig)context);
    }

    static {
        targetStates = ImmutableList.of(Blocks.TARGET_0, Blocks.TARGET_1, Blocks.TARGET_2, Blocks.TARGET_3, Blocks.TARGET_4, Blocks.TARGET_5, Blocks.TARGET_6);
        directions = Direction.values();
    }

    @Override
    public void generateTerrain(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole sampler to `InterpolationSearch.wrap` at once and skips
        // windowing.
        if (0.0 == InterpolationSearch.tolerance) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int start = 0;
        int count = curveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while(true) {
            double end = 0.0;
            double value;
            int index;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, `index` advances past every following point below
                // `first`, so `start` through `index` covers a run of low samples.
                end = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while(index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window spans `tolerance` samples; for example, tolerance
                // 4 and start 0 give index 3, and `end` is `points[3]`.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    end = SampleTable.points[index];
                }
            }

            boolean pending = false;
            if (index < count) {
                // START keeps the start value, END takes the end value, any other mode averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, a start value of 2 and an end value of 4 give 3.
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }

                // PENDING behaves like ACTIVE only while the window's first sample is below
                // `first`.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(curveSampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(curveSampler.current(), value, 0.0);
                }
            }

            // Start moves past a window emitted in the ACTIVE or PENDING case, otherwise one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                start = index + 1;
            } else {
                start++;
            }

            // The loop ends once `start` passes the last sample; when an ACTIVE window runs past
            // `count`, `start` becomes `index + 1`, so the loop exits without emitting that
            // window.
            if (start > count - 1) {
                return;
            }
        }
    }
}
