/*
 * Keeps a chain of pixel buffers, one per level, and fills each level by blending two cells of a
 * source model's tiles before writing the chain back to that model. Level sizes come from a packed
 * size halved once per level. A separate render routine walks a shared sample table with a moving
 * start index and passes each chosen value to the interpolation search. Closing the chain closes
 * every non-null buffer.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve11.Bits;

import app.curve12.BufferBuilder;

import app.ai.goal.BakedModel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.Settings;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class MipmapChain implements AutoCloseable {

    /**
     * Holds levelCount + 1 entries where level i is the base size shifted right by i, so 64x32
     * with levelCount 2 gives 64x32, 32x16 and 16x8.
     */
    private final BufferBuilder[] levels;

    private static String[] names;

    public final BakedModel source;

    private MipmapChain(BakedModel model, Bits size, int levelCount) {
        this.source = model;
        this.levels = new BufferBuilder[levelCount + 1];
        for (int i = 0; i < levels.length; i++) {
            int width = Bits.unpackX(size) >> i;
            int height = Bits.unpackY(size) >> i;
            if (levels[i] == null) {
                levels[i] = new BufferBuilder(width, height, false);
            }
        }
    }

    public MipmapChain(BakedModel model, Bits size, int levelCount, Settings settings) {
        this(model, size, levelCount);
    }

    // Blends the current cell with the next one into every level and writes the result back.
    private void downsample() {
        // The current cell's weight is 1 minus width over the grid scale at the current length, so
        // width 3 against scale 12 gives alpha 0.75.
        double alpha = 1d - (double) BakedModel.getWidth(source)
                / BakedModel.getGrid(source).scale(BakedModel.getLength(source));
        int currentCell = BakedModel.getGrid(source).cell(BakedModel.getLength(source));
        // A zero grid count falls back to the model's size as the wrap-around count for the modulo
        // below.
        int cellCount = BakedModel.getGrid(source).getCount() != 0 ? BakedModel.getGrid(source).getCount()
                : source.size();
        // The next cell wraps past the end, so length 9 with 10 cells looks up cell 0.
        int nextCell = BakedModel.getGrid(source).cell((BakedModel.getLength(source) + 1) % cellCount);
        // Without a distinct, in-range next cell, no level is touched and nothing is written back.
        if (currentCell == nextCell || nextCell < 0 || nextCell >= source.size()) {
            return;
        }
        for (int level = 0; level < levels.length; level++) {
            // Dimensions come from the source's packed size rather than the size given to the
            // constructor.
            int width = Bits.unpackX(BakedModel.getPackedSize(source)) >> level;
            int height = Bits.unpackY(BakedModel.getPackedSize(source)) >> level;
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    int color1 = samplePixel(currentCell, level, x, y);
                    int color2 = samplePixel(nextCell, level, x, y);
                    int r = lerp(alpha, (color1 >> 16) & 0xff,
                            (color2 >> 16) & 0xff);
                    int g = lerp(alpha, (color1 >> 8) & 0xff,
                            (color2 >> 8) & 0xff);
                    int b = lerp(alpha, color1 & 0xff, color2 & 0xff);
                    // Alpha is copied from the current cell's pixel; only the red, green and blue
                    // channels are blended.
                    int rgba = (color1 & 0xff000000) | (r << 16) | (g << 8) | b;
                    levels[level].setPixel(x, y, rgba);
                }
            }
        }
        BakedModel.writeLevels(source, 0, 0, levels);
    }

    private int samplePixel(int currentCell, int level, int x, int y) {
        // The multiplication binds before the shift, so offset 2, width 64 and level 1 add
        // (2*64)>>1 = 64 to x.
        return source.tiles[level].sample(
                x + (BakedModel.getOffsetsX(source)[currentCell] * Bits.unpackX(BakedModel.getPackedSize(source)) >> level),
                y + (BakedModel.getOffsetsY(source)[currentCell] * Bits.unpackY(BakedModel.getPackedSize(source)) >> level));
    }

    private int lerp(double alpha, int color1, int color2) {
        // Alpha 1 returns color1 and alpha 0 returns color2; the cast truncates toward zero.
        return (int) (alpha * color1 + (1d - alpha) * color2);
    }

    public static void generate(MipmapChain chain) {
        chain.downsample();
    }

    @Override
    public void close() {
        for (BufferBuilder mipmap : levels) {
            if (mipmap != null) {
                mipmap.close();
            }
        }
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole render to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        double tStart = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits one thousandth of the tolerance below the first sample point.
                bound = tStart - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Scans forward while the following point is still below tStart, stopping no later
                // than end - 1.
                while (index < end - 1 && SampleTable.points[index + 1] < tStart) {
                    ++index;
                }
                value = tStart;
            } else {
                // With tolerance 3.7 and start 5 this gives index 7; the bound is read only while
                // index is below end.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < end) {
                    bound = SampleTable.points[index];
                }
            }
            // set when the search moves on past the found index
            boolean advance = false;
            if (index < end) {
                // CURRENT keeps the value, START takes the bound and any other mode takes the
                // midpoint of bound and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    } else {
                        value = 0.5 * (bound + value);
                    }
                }
                // Advancing needs the pending phase and a point at start that lies below tStart.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < tStart;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Start moves past index when active or advancing, otherwise one sample on; the loop
                // ends once it passes end-1.
                start = index + 1;
            } else {
                ++start;
            }
            if (start > end - 1) {
                return;
            }
        }
    }
}
