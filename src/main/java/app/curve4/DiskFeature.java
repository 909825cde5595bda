/*
 * Fills a disk of target blocks with a configured state around a position that holds water, and
 * steps through shared sample points in ranges when carving. place scans a circle of columns
 * within a vertical band and counts how many blocks it replaces. carve reads the static tolerance,
 * phase and mode from InterpolationSearch and the points from SampleTable. It picks each range and
 * its value, then hands them to InterpolationSearch.wrap.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve2.Feature;

import app.curve7.World2;

import app2.WorldGenLevel;
import app.codec.Material;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.DiskConfig;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class DiskFeature extends Feature<DiskConfig> {

    public DiskFeature(Codec<DiskConfig> configCodec) {
        super(configCodec);
    }

    @Override
    public boolean place(WorldGenLevel worldgenlevel, World2 level, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, DiskConfig diskConfig) {
        int fillCount = 0;
        if (worldgenlevel.getFluidState(blockPos).is(Material.WATER)) {
            // The radius falls in 2 to diskConfig.radius - 1, so a configured radius of 6 gives 2
            // to 5; the configured radius must exceed 2, since nextInt rejects a bound that is not
            // positive.
            int radius = random.nextInt(diskConfig.radius - 2) + 2;
            for (int x = blockPos.getX() - radius; x <= blockPos.getX() + radius; x++) {
                for (int z = blockPos.getZ() - radius; z <= blockPos.getZ() + radius; z++) {
                    int dx = x - blockPos.getX();
                    int dz = z - blockPos.getZ();
                    // Keeps only columns inside the circle: with radius 3, dx 2 and dz 3 give 13 >
                    // 9, so that column is skipped.
                    if (dx * dx + dz * dz > radius * radius) {
                        continue;
                    }
                    for (int y = blockPos.getY() - diskConfig.extent; y <= blockPos.getY() + diskConfig.extent; y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = worldgenlevel.getBlockState(pos);
                        // The first matching target replaces the block and breaks the loop, so
                        // each position is counted at most once.
                        for (BlockState candidate : diskConfig.targets) {
                            if (candidate.matches(state.getBlock())) {
                                worldgenlevel.setBlock(pos, diskConfig.fillState, 2);
                                fillCount++;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // True only when at least one block was replaced.
        return fillCount > 0;
    }

    @Override
    public void carve(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handled in a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;
                // Extend the range over all following points below the first one.
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Active ranges span tolerance samples, so tolerance 4 from start 0 ends at index
                // 3; lower is read only while end is a valid index.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean pending = false;
            if (end < count) {
                // CURRENT keeps value, START takes lower, and any other mode takes the midpoint,
                // so lower 2 and value 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }
                // Pending takes the range path only when the start sample lies below the first
                // point.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The start advances past the range when active or pending, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                start = end + 1;
            } else {
                start++;
            }
            // Ranges whose end is past the last index still advance start, so the loop ends once
            // start passes count - 1.
            if (start > count - 1) {
                return;
            }
        }
    }
}
