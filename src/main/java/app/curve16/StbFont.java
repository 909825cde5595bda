/*
 * Wraps a TrueType font loaded through LWJGL's stb_truetype binding and builds glyph records for
 * code points on request. The constructor works out the pixel scale, the scaled padding and the
 * scaled ascent once, and createGlyph and lookup reuse them for every code point. ids lists the
 * code points from 0 to 65534 that are not in the excluded set. close frees both the font info and
 * the native font buffer, so no glyph should be created after it. flatten moves a window over
 * SampleTable.points and passes each range to InterpolationSearch, with its mode and phase flags
 * choosing the value and the call used.
 */
package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.ints.IntArraySet;
import it.unimi.dsi.fastutil.ints.IntCollection;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

import font.StbGlyph;

import ai.memory.goal.CurveSpec;

import app.search2.IndexHandle;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StbFont implements IndexHandle {
    private final ByteBuffer data;
    private final STBTTFontinfo fontInfo;
    private final float size;
    /**
     * Filled from the chars argument; createGlyph returns null for these code points and ids
     * leaves them out.
     */
    private final IntSet codePoints;
    private final float padX;
    private final float padY;
    /**
     * Converts font units to pixels for a pixel height of height times size; advance, bearing and
     * ascent are all multiplied by it.
     */
    private final float fontScale;
    private final float ascent;

    public StbFont(ByteBuffer data, STBTTFontinfo fontInfo, float height, float size, float padX, float padY, String chars) {
        this.codePoints = new IntArraySet();
        this.data = data;
        this.fontInfo = fontInfo;
        this.size = size;
        chars.codePoints().forEach(codePoints::add);
        // Padding is given in units of size, so padX 0.5 with size 2 gives 1.0, which is passed as
        // the subpixel shift to the bitmap box call.
        this.padX = padX * size;
        this.padY = padY * size;
        // For example, height 10 and size 2 ask stb for a scale that fits the font into 20 pixels.
        this.fontScale = STBTruetype.stbtt_ScaleForPixelHeight(fontInfo, height * size);
        // Stack buffers are released when the try block ends, so the ascent is read out of its
        // buffer before then.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer pAscent = stack.mallocInt(1);
            IntBuffer pDescent = stack.mallocInt(1);
            IntBuffer pLineGap = stack.mallocInt(1);
            STBTruetype.stbtt_GetFontVMetrics(fontInfo, pAscent, pDescent, pLineGap);
            this.ascent = pAscent.get(0) * this.fontScale;
        }
    }

    @Nullable
    public StbGlyph createGlyph(int character) {
        // Code points given at construction are excluded
        if (this.codePoints.contains(character)) {
            return null;
        }
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer px0 = stack.mallocInt(1);
            IntBuffer py0 = stack.mallocInt(1);
            IntBuffer px1 = stack.mallocInt(1);
            IntBuffer py1 = stack.mallocInt(1);
            int glyph = STBTruetype.stbtt_FindGlyphIndex(this.fontInfo, character);
            // Glyph index 0 means the font has no glyph for this code point.
            if (glyph == 0) {
                return null;
            }
            STBTruetype.stbtt_GetGlyphBitmapBoxSubpixel(this.fontInfo, glyph, this.fontScale, this.fontScale, this.padX, this.padY, px0, py0, px1, py1);
            int width = px1.get(0) - px0.get(0);
            int height = py1.get(0) - py0.get(0);
            // A glyph whose box has zero width or zero height gets no record.
            if (width == 0 || height == 0) {
                return null;
            }
            IntBuffer pAdvance = stack.mallocInt(1);
            IntBuffer pLeftBearing = stack.mallocInt(1);
            STBTruetype.stbtt_GetGlyphHMetrics(this.fontInfo, glyph, pAdvance, pLeftBearing);
            // In stb boxes y grows downward, so both y values are negated to point upward; advance
            // and bearing come in font units and are scaled to pixels here.
            return new StbGlyph(this, px0.get(0), px1.get(0), -py0.get(0), -py1.get(0), pAdvance.get(0) * this.fontScale, pLeftBearing.get(0) * this.fontScale, glyph);
        }
    }

    @Override
    public void close() {
        // The font info is freed before the byte buffer it was read from.
        this.fontInfo.free();
        MemoryUtil.memFree(this.data);
    }

    @Override
    public IntSet ids() {
        // Builds a new hash set on every call by testing each of the 65535 candidate values.
        return IntStream.range(0, 65535).filter(i -> !this.codePoints.contains(i)).collect(IntOpenHashSet::new, IntCollection::add, IntCollection::addAll);
    }

    @Override
    @Nullable
    public CurveSpec lookup(int curve) {
        return createGlyph(curve);
    }

    public static float getSize(StbFont stbFont) {
        return stbFont.size;
    }

    public static float getPadX(StbFont stbFont) {
        return stbFont.padX;
    }

    public static float getAscent(StbFont stbFont) {
        return stbFont.ascent;
    }

    public static float getPadY(StbFont stbFont) {
        return stbFont.padY;
    }

    public static STBTTFontinfo getFontInfo(StbFont stbFont) {
        return stbFont.fontInfo;
    }

    public static float getFontScale(StbFont stbFont) {
        return stbFont.fontScale;
    }

    public void flatten(CurveSampler curveSampler, CurveFlattener flattener) {
        // A tolerance of zero skips the loop and passes this whole font to wrap at once.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int low = 0;
        int high = CurveSampler.count();
        double errorA = SampleTable.points[0];
        Profiler.mark();
        do {
            double d = 0.0d;
            int mid;
            double errorB;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The threshold sits just below errorA: errorA 2.0 with tolerance 5 gives 1.995.
                d = errorA - InterpolationSearch.tolerance * 0.001d;
                int target = low;
                // Advance while the next sample still lies below the first one
                while (target < high - 1 && SampleTable.points[target + 1] < errorA) {
                    target++;
                }
                errorB = errorA;
                mid = target;
            } else {
                // In the ACTIVE phase the window covers tolerance samples starting at low, so
                // tolerance 4 and low 0 give mid 3 and the range 0 to 3.
                mid = MathUtil.toInt(InterpolationSearch.tolerance) + low - 1;
                errorB = SampleTable.points[low];
                if (mid < high) {
                    d = SampleTable.points[mid];
                }
            }
            boolean advance = false;
            // Near the end mid can pass high; then no call is made and only low moves on.
            if (mid < high) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START average the two values: d 1.0 and
                        // errorB 3.0 give 2.0.
                        errorB = 0.5d * (d + errorB);
                    } else {
                        errorB = d;
                    }
                }
                // In the PENDING phase the whole range is handed over only while the sample at low
                // is below errorA.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < errorA;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, errorB, low, mid);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), errorB, 0.0d);
                }
            }
            // Move past the handled range, or one sample on from the current start
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                low = mid + 1;
            } else {
                low++;
            }
        } while (low <= high - 1);
    }
}
