/*
 * Builds randomly sized, sunken boxes and walks a table of curve samples in runs. sampleInternal
 * picks each box size and a downward offset from the given Random, then may refine cells on the
 * box faces. fillDensity uses the shared static settings of InterpolationSearch (tolerance, phase,
 * mode) to group SampleTable.points into runs, and hands each run to an InterpolationSearch.wrap
 * overload.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve10.MutableBlockPos;

import app2.Direction;

import app4.SampleTable;
import app4.DensitySampler;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

public class TerrainFeature extends DensitySampler {

    public TerrainFeature(Codec<FeatureConfig> codec) {
        super(codec);
    }

    @Override
    public boolean sampleInternal(RenderContext context, Random random, PackedVec3i origin, BlockState state) {
        // Each size is nextInt(3) + 3, so 3 to 5. The loops are inclusive, so a width of 3 covers
        // x = 0 to 3.
        int height = random.nextInt(3) + 3;
        int width = random.nextInt(3) + 3;
        int depth = random.nextInt(3) + 3;
        // The sink is 1 to 3, and it lowers the whole box below the origin.
        int sink = random.nextInt(3) + 1;
        MutableBlockPos pos = origin.toMutable();
        for (int x = 0; x <= width; x++) {
            for (int y = 0; y <= height; y++) {
                for (int z = 0; z <= depth; z++) {
                    // pos is set again from origin for every cell, so the downward move never adds
                    // up across cells.
                    pos.set(x + origin.getX(), y + origin.getY(), z + origin.getZ());
                    pos.move(Direction.DOWN, sink);
                    boolean edgeX = x == 0 || x == width;
                    boolean edgeY = y == 0 || y == height;
                    boolean edgeZ = z == 0 || z == depth;
                    // cells on two or more bounds (edges and corners of the box) are skipped
                    if (edgeX && edgeY || edgeY && edgeZ || edgeX && edgeZ) {
                        continue;
                    }
                    // only face cells are checked; the result is not used
                    if (edgeX || edgeY || edgeZ) {
                        // nextFloat is in [0, 1), so refine runs for about nine face cells in ten.
                        if (random.nextFloat() >= 0.1F) {
                            refine(context, random, pos, state);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void fillDensity(CurveSampler context, CurveFlattener flattener) {
        // A zero tolerance skips the run walk and passes the whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, context);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double base = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            double value;
            int stop;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a tolerance of 5 with a base of 2.0 gives low = 1.995.
                low = base - InterpolationSearch.tolerance * 0.001;
                // advance while the following samples stay below the base value
                stop = start;
                while (stop < count - 1 && SampleTable.points[stop + 1] < base) {
                    stop++;
                }
                value = base;
            } else {
                // An ACTIVE run spans floor(tolerance) points, so a tolerance of 4.7 at start 8
                // gives stop 11. If stop reaches count, low stays 0.0 and no wrap runs.
                stop = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (stop < count) {
                    low = SampleTable.points[stop];
                }
            }
            boolean split = false;
            if (stop < count) {
                // CURRENT keeps value, START takes low, and any other mode takes the midpoint. For
                // example, low 1.0 and value 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(context, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // ACTIVE runs and split runs jump past stop, so they never overlap. Otherwise start
            // moves by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                start = stop + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
