package app.geometry;

import engine.common.core.Profiler;
import engine.common.core.state.Mode;
import engine.common.core.state.Phase;
import engine.common.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import position.MutableBlockPos;

import app2.Direction;

import shape.SampleTable;
import app4.DensitySampler;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import codec.config.FeatureConfig;

public class TerrainFeature extends DensitySampler {

    public TerrainFeature(Codec<FeatureConfig> codec) {
        super(codec);
    }

    @Override
    public boolean sampleInternal(RenderContext context, Random random, PackedVec3i origin, BlockState state) {
        // Each extent is 3 to 5, and the loops run inclusive, so the box spans 4 to 6 cells per
        // axis.
        int height = random.nextInt(3) + 3;
        int width = random.nextInt(3) + 3;
        int depth = random.nextInt(3) + 3;
        // The whole box is lowered by 1 to 3 blocks below the origin.
        int sink = random.nextInt(3) + 1;
        MutableBlockPos pos = origin.toMutable();
        for (int x = 0; x <= width; x++) {
            for (int y = 0; y <= height; y++) {
                for (int z = 0; z <= depth; z++) {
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
                        // Roughly 90% of face cells are refined; interior cells are never touched.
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
        // A zero step skips the chunked walk entirely.
        if (InterpolationSearch.step == 0.0) {
            InterpolationSearch.fillDirect(this, context);
            return;
        }
        int start = 0;
        int count = CurveSampler.sampleCount();
        double base = SampleTable.samples[0];
        Profiler.begin();
        while (true) {
            double low = 0.0;
            double value;
            int stop;
            if (InterpolationSearch.phase != Phase.COUNT) {
                // In non-COUNT phases the low bound sits just under the base, e.g. base 10 and
                // step 2 give 9.998.
                low = base - InterpolationSearch.step * 0.001;
                // advance while the following samples stay below the base value
                stop = start;
                while (stop < count - 1 && SampleTable.samples[stop + 1] < base) {
                    stop++;
                }
                value = base;
            } else {
                // COUNT takes chunks of floor(step) samples, e.g. step 4.7 from start 0 gives
                // samples 0 to 3, then start 4.
                stop = MathUtil.floor(InterpolationSearch.step) + start - 1;
                value = SampleTable.samples[start];
                if (stop < count) {
                    low = SampleTable.samples[stop];
                }
            }
            boolean split = false;
            // A chunk that runs past the sample count is not filled, but start still advances.
            if (stop < count) {
                if (InterpolationSearch.mode != Mode.FIRST) {
                    if (InterpolationSearch.mode != Mode.LAST) {
                        // Midpoint of the two bounds, e.g. low 2 and value 4 give 3.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // In the TIMED phase, a chunk is filled as a range only when its first sample lies
                // below the base.
                split = InterpolationSearch.phase == Phase.TIMED && SampleTable.samples[start] < base;
                if (InterpolationSearch.phase == Phase.COUNT || split) {
                    InterpolationSearch.fillRange(context, value, start, stop);
                } else {
                    InterpolationSearch.fillPoint(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.COUNT || split) {
                start = stop + 1;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
