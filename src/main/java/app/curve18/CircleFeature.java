/*
 * Builds stacked horizontal rings and supplies a codec that rebuilds the feature from five integer
 * settings. Generation walks down from an offset and hands each layer's radius to the inherited
 * ring placer. Rendering steps through the shared sample table using the phase, mode and tolerance
 * held in InterpolationSearch.
 */
package app.curve18;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.CurveSegments;

import app.curve12.TrunkPlacerType;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve2.Feature;

public class CircleFeature extends Feature {
    private static String[] annotations;
    public static final Codec<CircleFeature> CODEC;

    /**
     * Passes the five settings unchanged to the base feature and fixes the trunk placer type to
     * the circle kind.
     */
    public CircleFeature(final int baseHeight, final int heightRandA, final int heightRandB, final int heightRandC, final int heightRandD) {
        super(baseHeight, heightRandA, heightRandB, heightRandC, heightRandD, TrunkPlacerType.CIRCLE);
    }

    @Override
    public void generate(final CurveSegments curveSegments, final Random random, final ChunkContext chunkContext,
            final int height, final FeaturePlacement placement, final int layerCount, final int radius,
            final Set<PackedVec3i> positions, final int offset, final BlockSetter blockSetter) {
        // Runs layerCount + 1 times: with offset 5 and layerCount 2 it places rings at y = 5, 4
        // and 3 with radii r, r + 1 and r.
        for (int y = offset; y >= offset - layerCount; y--) {
            // the top and bottom rings keep the base radius, the rings between them are one wider
            final int extra = (y == offset || y == offset - layerCount) ? 0 : 1;
            this.placeRing(curveSegments, random, chunkContext, placement.getSize(), radius + extra, positions, y,
                    placement.getHeight(), blockSetter);
        }
    }

    @Override
    public boolean isWithinRadius(final Random random, final int x, final int y, final int z, final int radius,
            final boolean wide) {
        // Measures from the block centre and returns true only outside the circle: for radius 2,
        // (1,1) gives 4.5 > 4, but (1,0) gives 2.5. Random, y and wide are ignored.
        return MathHelper.square(x + 0.5f) + MathHelper.square(z + 0.5f) > radius * radius;
    }

    @Override
    public void render(final CurveSampler target, final CurveFlattener flattener) {
        // A zero tolerance hands the whole feature to the search in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, target);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the previous value sits just below the first sample;
                // first 10 and tolerance 2 give 9.998.
                previous = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // skip the samples that still lie below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The active phase takes floor(tolerance) samples, so tolerance 3.7 at start 4
                // covers samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean lagging = false;
            if (end < count) {
                // START switches to the previous value, and modes other than CURRENT average the
                // two, so 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                lagging = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || lagging) {
                    InterpolationSearch.wrap(target, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // a drawn range moves the start past its end, otherwise it moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || lagging) {
                start = end + 1;
            } else {
                start++;
            }
            // With an empty table the first pass draws nothing and returns here.
            if (start > count - 1) {
                return;
            }
        }
    }

    static {
        // The constructor reference requires the columns from fillColumns to match its five int
        // parameters in order.
        CODEC = RecordCodecBuilder.create(instance -> fillColumns(instance).apply(instance, CircleFeature::new));
    }
}
