// Stand-in for the host engine's world-generation decorator base: a kind of test run at one position of a world, built from its codec.
package app4;

import java.util.Random;

import com.mojang.serialization.Codec;

import aac.spectrum.BlockState;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app6.RenderContext;

/**
 * The kinds that extend it run their test or placement in sampleInternal; the plain sampler
 * does nothing there and reports that it did nothing.
 */
public abstract class DensitySampler {

    public DensitySampler(Codec<?> codec) {
    }

    /** Runs at the position of the world with the state found there; true when it placed or matched. */
    public boolean sampleInternal(RenderContext level, Random random, BlockPos pos, BlockState state) {
        return false;
    }

    public boolean sampleInternal(RenderContext level, Random random, PackedVec3i pos, BlockState state) {
        return sampleInternal(level, random, (BlockPos) pos, state);
    }

    /** Places the state at the position where nothing but air stands; whether it placed it. */
    public boolean refine(RenderContext level, Random random, BlockPos pos, BlockState state) {
        BlockState there = level.toEntry(pos);
        if (there != null && !there.isAir()) {
            return false;
        }
        level.setBlock(pos, state, 3);
        return true;
    }

    /** Without a walk of its own the sampler hands the whole sample table over at once. */
    public void fillDensity(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
