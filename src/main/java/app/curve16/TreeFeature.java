/*
 * Adds side branches to the parent trunk feature and walks a sample table to emit trunk segments
 * through InterpolationSearch. generate first collects the parent's placements. It then carves
 * short diagonal branches on the upper half of the trunk and records a placement at each branch
 * tip. placeTrunk reads the shared static state of InterpolationSearch (tolerance, phase, mode)
 * and SampleTable.points, advancing a start index until it passes the last sample.
 */
package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.curve12.FeatureType;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TreeFeature extends app.render2.TreeFeature {
    /**
     * The codec reuses the parent's trunk fields and rebuilds instances through the three-int
     * constructor.
     */
    public static final Codec<TreeFeature> CODEC = RecordCodecBuilder.create(instance -> fillTrunkCodec(instance)
            .apply(instance, TreeFeature::new));


    public TreeFeature(int trunkHeight, int leavesRadius, int extraHeight) {
        super(trunkHeight, leavesRadius, extraHeight);
    }


    @Override
    public FeatureType<?> getType() {
        return FeatureType.BRANCHED_TRUNK;
    }


    @Override
    public List<FeaturePlacement> generate(CurveSegments world, Random random, int height, PackedVec3i origin,
            Set<PackedVec3i> placed, BlockSetter bounds, ChunkContext config) {
        List<FeaturePlacement> placements = Lists.newArrayList();
        placements.addAll(super.generate(world, random, height, origin, placed, bounds, config));
        // Side branches every few blocks down to half the trunk height
        for (int y = height - 2 - random.nextInt(4); y > height / 2; y -= 2 + random.nextInt(4)) {
            // A random angle in radians across a full turn gives each branch its own horizontal
            // direction.
            float angle = random.nextFloat() * 6.2831855F;
            int dx = 0;
            int dz = 0;

            for (int step = 0; step < 5; step++) {
                // The 1.5 offset shifts the branch off the trunk; for example angle 0 at step 4
                // gives dx 5 and dz 1.
                dx = (int) (1.5F + MathHelper.cos(angle) * step);
                dz = (int) (1.5F + MathHelper.sin(angle) * step);
                // step / 2 is integer division, so the branch rises 0, 0, 1, 1, 2 blocks over the
                // five steps, starting three below y.
                placeBlocks(world, random, origin.add(dx, y - 3 + step / 2, dz), placed, bounds, config);
            }
            // The tip reuses the dx and dz of the last step but sits at height y rather than at
            // the raised block height.
            placements.add(new FeaturePlacement(origin.add(dx, y, dz), -2, false));
        }
        return placements;
    }


    @Override
    public void placeTrunk(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to wrap in one call and skips the index walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, end grows over a run of samples below the first
                // sample, and next sits just under first by tolerance thousandths.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the range covers floor(tolerance) samples; for example
                // tolerance 3.0 and start 4 give end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean inRange = false;
            if (end < count) {
                // Mode START uses next, CURRENT keeps value, and any other mode averages the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // A PENDING start counts as a range only when its sample is below the first one.
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the drawn range, otherwise step to the next start index
            int following = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end + 1 : start + 1;
            // A drawn range moves start past end, so in the example start 4 becomes 7; otherwise
            // start moves by one, and the loop ends once it passes the last index.
            start = following;
            if (following > count - 1) {
                return;
            }
        }
    }
}
