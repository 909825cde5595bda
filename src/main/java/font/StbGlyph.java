package font;

import java.nio.ByteBuffer;

import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

import ai.memory.goal.CurveSpec;
import app.curve12.BufferBuilder;
import app.curve16.StbFont;

/**
 * One glyph of a TrueType font: its bitmap box in the font's pixels (x to the right, y up, so maxY
 * is the top and minY the bottom), its advance and left bearing in the same pixels, and its index
 * in the font. The font's pixels are its size factor times the screen's: the count and step (the
 * box's width and height) are given in them, the weight is the size factor, and the values (left
 * edge, top, advance) are in screen units.
 */
public class StbGlyph implements CurveSpec {

    private final StbFont font;

    private final int minX;

    private final int maxX;

    private final int maxY;

    private final int minY;

    private final float advance;

    private final float bearingX;

    private final int index;

    public StbGlyph(StbFont font, int minX, int maxX, int maxY, int minY, float advance, float bearingX, int index) {
        this.font = font;
        this.minX = minX;
        this.maxX = maxX;
        this.maxY = maxY;
        this.minY = minY;
        this.advance = advance;
        this.bearingX = bearingX;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public float getWeight() {
        return StbFont.getSize(font);
    }

    @Override
    public int getCount() {
        return maxX - minX;
    }

    @Override
    public int getStep() {
        return maxY - minY;
    }

    /** The advance, in screen units. */
    @Override
    public float getBaseValue() {
        return advance / getWeight();
    }

    /** The left edge: the left bearing, in screen units. */
    @Override
    public float getMinimumValue() {
        return bearingX / getWeight();
    }

    /** The top: how far the box's top lies below the font's ascent, in screen units. */
    @Override
    public float thirdValue() {
        return (StbFont.getAscent(font) - maxY) / getWeight();
    }

    /**
     * Renders the glyph's coverage at the font's scale and padding into an image, each pixel white
     * with the coverage as its alpha, and uploads the image into the bound texture at x, y.
     */
    @Override
    public void drawRange(int x, int y) {
        int width = getCount();
        int height = getStep();
        ByteBuffer coverage = MemoryUtil.memAlloc(width * height);
        try (BufferBuilder image = new BufferBuilder(width, height, false)) {
            STBTruetype.stbtt_MakeGlyphBitmapSubpixel(StbFont.getFontInfo(font), coverage, width, height, width,
                StbFont.getFontScale(font), StbFont.getFontScale(font), StbFont.getPadX(font), StbFont.getPadY(font),
                index);
            for (int py = 0; py < height; py++) {
                for (int px = 0; px < width; px++) {
                    image.setPixel(px, py, (coverage.get(px + py * width) & 0xFF) << 24 | 0xFFFFFF);
                }
            }
            image.drawCurve(0, x, y, 0, 0, width, height, false, false);
        } finally {
            MemoryUtil.memFree(coverage);
        }
    }

    /** The glyph's image carries coverage only, no colours of its own. */
    @Override
    public boolean isFlat() {
        return false;
    }
}
