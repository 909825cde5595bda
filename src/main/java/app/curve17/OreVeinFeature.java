package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

import app.pathing.BlockPos;

import app.codec2.FeatureConfig;

import app4.ConfigHolder;

import ai.patrol.ChunkGenerator;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.RenderContext;
import app.curve2.Feature;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class OreVeinFeature extends Feature {

    public OreVeinFeature(Codec codec) {
        super(codec);
    }

    /**
     * With a one-in-700 chance, picks a column 0 to 15 blocks past pos in x and z, asks the
     * dimension for the surface height there, and returns one position 3 to 9 blocks above it; for
     * example, surface height 64 gives a y from 67 to 73. Otherwise the stream is empty.
     */
    public Stream<BlockPos> tryPlaceVein(RenderContext dimension, ChunkGenerator worldView, Random random, FeatureConfig featureConfig, BlockPos pos) {
        if (random.nextInt(700) == 0) {
            int x = random.nextInt(16) + pos.getX();
            int z = random.nextInt(16) + pos.getZ();
            int blockPointSurfaceHeight = dimension.offsetPosition(Kind.SURFACE, x, z);
            // A surface height of zero or below yields no position.
            if (blockPointSurfaceHeight > 0) {
                blockPointSurfaceHeight += 3 + random.nextInt(7);
                var veinPos = new BlockPos(x, blockPointSurfaceHeight, z);
                return Stream.of(new BlockPos[]{veinPos});
            }
        }
        return Stream.empty();
    }

    @Override
    public Stream placeVein(RenderContext dimension, ChunkGenerator worldView, Random random, ConfigHolder featureConfig, BlockPos pos) {
        // The holder must really be a FeatureConfig, or the cast throws ClassCastException.
        return tryPlaceVein(dimension, worldView, random, (FeatureConfig) featureConfig, pos);
    }

    @Override
    public void carve(CurveSampler layer, CurveFlattener add) {
        // Without an offset the whole layer is handled in one call
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, layer);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The sample table must hold at least one point, since its first value is read before any
        // bounds check.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the previous value sits just below the first sample;
                // for example, tolerance 2 gives first minus 0.002.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Advance while the next sample still lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In the ACTIVE phase the window covers floor(tolerance) samples from start; for
                // example, tolerance 3.7 and start 5 give end 7.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // Past the last sample, previous stays 0.0.
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            int next;
            if (end >= count) {
                // An ACTIVE window that overruns the table jumps past its end, which ends the
                // loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps the sample value, START takes the previous one, and any other mode
                // uses their midpoint; for example, 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                boolean inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(layer, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // The phase is read again after emitting
                next = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end + 1 : start + 1;
            }
            // Without a ranged emit, start moves by one sample. The method returns once next
            // passes the last index.
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
