/*
 * Drops a start position until it rests on dirt or stone, then stamps up to three overlapping
 * roughly round blobs of the configured block, drifting each centre at random. The second place
 * overload casts its holder and forwards to the first. buildColumn reads the static tolerance,
 * phase and mode of InterpolationSearch and walks the static SampleTable in runs. It passes each
 * run's value to InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Iterator;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve2.Feature;

import ai.patrol.ChunkGenerator;

import config.PlaceContext;

import app2.WorldGenLevel;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ClusterFeature extends Feature {
    public ClusterFeature(final Codec configCodec) {
        super(configCodec);
    }
    
    public boolean place(final WorldGenLevel worldGenLevel, final ChunkGenerator chunkGenerator, final FeatureConfig3 featurePlaceContext, final Random random, PackedVec3i pos, final PlaceContext clusterCircleConfiguration) {
        // Each pass moves down one block and retries, or falls through; the loop ends on the first
        // block above dirt or stone, or once y reaches 3.
        while (true) {
            // Sink down until the block below is solid dirt or stone
            if (pos.getY() > 3) {
                if (worldGenLevel.isEmptyBlock(pos.below())) {
                    pos = pos.below();
                    continue;
                }
                final Block block = worldGenLevel.getBlockState(pos.below()).getBlock();
                if (!isDirt(block) && !isStone(block)) {
                    pos = pos.below();
                    continue;
                }
            }
            // A start at y 3 or less, or a column that bottoms out there, places nothing.
            if (pos.getY() <= 3) {
                return false;
            }
            final int radius = clusterCircleConfiguration.radius;
            // A negative radius skips every blob yet still returns true.
            for (int i = 0; radius >= 0 && i < 3; ++i) {
                final int dx = radius + random.nextInt(2);
                final int dy = radius + random.nextInt(2);
                final int dz = radius + random.nextInt(2);
                // With radius 2 and all offsets 2, range is 6*0.333+0.5 = 2.498, so cells up to
                // squared distance about 6.24 are set; offsets of 3 give 3.497.
                final float range = (dx + dy + dz) * 0.333f + 0.5f;
                final Iterator<PackedVec3i> iterator = PackedVec3i.boxBetween(pos.offset(-dx, -dy, -dz), pos.offset(dx, dy, dz)).iterator();
                while (iterator.hasNext()) {
                    final PackedVec3i target = iterator.next();
                    if (target.distSqr(pos) <= range * range) {
                        worldGenLevel.setBlock(target, clusterCircleConfiguration.block, 4);
                    }
                }
                // nextInt(2+2r) yields 0..2r+1, so x and z shift by -(radius+1) to radius and y by
                // 0 or -1; the new centre is not checked against the ground again.
                pos = pos.offset(-(radius + 1) + random.nextInt(2 + radius * 2), 0 - random.nextInt(2), -(radius + 1) + random.nextInt(2 + radius * 2));
            }
            return true;
        }
    }
    
    @Override
    public boolean place(final WorldGenLevel worldGenLevel, final ChunkGenerator chunkGenerator, final FeatureConfig3 featurePlaceContext, final Random random, final PackedVec3i stablizedBlockPos, final ConfigHolder clusterBlurFeatureConfiguration) {
        return this.place(worldGenLevel, chunkGenerator, featurePlaceContext, random, stablizedBlockPos, (PlaceContext)clusterBlurFeatureConfiguration);
    }
    
    @Override
    public void buildColumn(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole sampler to the two-argument wrap and skips the run
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table in runs and emits one value per run
        while (true) {
            double low = 0.0;
            int end;
            double value;
            // Outside ACTIVE, a run extends from start over the following points that lie below
            // the first point, and low sits a thousandth of the tolerance under that point.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            }
            else {
                // In ACTIVE a run covers floor(tolerance) points; with tolerance 3.7 and start 0
                // it spans indices 0 to 2, and low is the point at index 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < count) {
                // CURRENT keeps the value, START takes low, and any other mode averages them; low
                // 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    }
                    else {
                        value = low;
                    }
                }
                // The first run is never matched, because points[0] is not below itself.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                }
                else {
                    // Runs that are neither ACTIVE nor matched pass the sampler's current value
                    // with a zero third argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only ACTIVE or matched runs jump past their end; others advance one sample, and the
            // walk stops once next passes the last index.
            final int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? end + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
