/*
 * Scatters pane blocks up a column above the origin, and walks a sample table in steps driven by
 * shared search settings. For each height from the origin up to 255, place jitters the position
 * sideways and sets a pane that connects toward the first direction that accepts it. decorate
 * reads the static tolerance, phase and mode of InterpolationSearch together with
 * SampleTable.points. It either hands the whole target to wrap or emits one value or one index
 * range per step.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import app.search2.PaneBlock;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

public class ScatterFeature extends Feature<FeatureConfig> {

    /**
     * Cached once; placement tries directions in this array order.
     */
    private static final Direction[] directions = Direction.values();

    public ScatterFeature(Codec<FeatureConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(
        WorldGenLevel level,
        World2 world,
        ChunkGenerator generator,
        Random random,
        PackedVec3i origin,
        FeatureConfig config
    ) {
        MutableBlockPos pos = origin.toMutable();

        // One attempt per layer. If the origin is already at 256 or above, nothing is placed.
        for (int y = origin.getY(); y < 256; y++) {
            // Resetting to the origin each pass keeps the random offsets from adding up.
            pos.set(origin);
            // Each offset lies in -3..3 and is most often 0; for example 3 - 0 gives 3.
            pos.move(
                random.nextInt(4) - random.nextInt(4),
                0,
                random.nextInt(4) - random.nextInt(4)
            );
            pos.setY(y);

            if (level.canPlace(pos)) {
                // Attach to the first side that can hold the block
                for (Direction direction : ScatterFeature.directions) {
                    // NONE (down) has no pane property, so it is skipped.
                    if (direction != Direction.NONE && PaneBlock.isSideConnectable(level, pos.offset(direction), direction)) {
                        level.setBlock(
                            pos,
                            Blocks.PANE.defaultState().withProperty(PaneBlock.getPropertyFor(direction), true),
                            2
                        );
                        break;
                    }
                }
            }
        }

        // Returns true whether or not any block was set.
        return true;
    }

    @Override
    public void decorate(CurveSampler target, CurveFlattener origin) {
        // A zero tolerance skips the step-by-step walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, target);
            return;
        }

        int start = 0;
        int count = target.count();
        // Requires at least one sample; every step compares against this first value.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a tolerance of 2 gives a next value of first - 0.002.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;

                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }

                value = first;
            } else {
                // A segment spans floor(tolerance) samples; a tolerance of 2.7 with start 4 gives
                // end 5.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean matched = false;

            // Past the last sample nothing is emitted, but start still advances.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, a value of 1.0 and a next of 3.0 give 2.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(target, value, start, end);
                } else {
                    InterpolationSearch.wrap(target.current(), value, 0.0);
                }
            }

            // A range step moves the start past the current segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }

            // Stops once start passes the last index, so each sample is visited at most once.
            if (start > count - 1) {
                return;
            }
        }
    }
}
