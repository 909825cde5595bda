// Stand-in for the host engine's font: the glyphs of a font by code point, with each glyph's advance measured from a desktop font.
package app.curve4;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import aac.spectrum.ResourceLocation;
import ai.patrol.GlyphTexture;
import app.audio.resample.Direction;
import app.curve14.ValueSource;
import app4.BlankGlyphTexture;

/**
 * Whitespace gives blank glyphs. A glyph's information gives its advance as its base value; bold
 * text adds the default extra value of one, and a shadow is drawn one unit off.
 */
public class Font {

    private final FontMetrics metrics;

    private final Direction renderType;

    private final Direction seeThroughType;

    private final Random random = new Random();

    public Font(ResourceLocation texture, java.awt.Font font) {
        this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
        this.renderType = Direction.resolve(texture);
        this.seeThroughType = Direction.transform(texture);
    }

    private float advance(int codePoint) {
        return metrics.charWidth(codePoint);
    }

    /** The glyph's information: its advance. */
    public ValueSource getValue(int codePoint) {
        float advance = advance(codePoint);
        return () -> advance;
    }

    public GlyphTexture getGlyph(int codePoint) {
        float advance = advance(codePoint);
        return Character.isWhitespace(codePoint)
                ? new BlankGlyphTexture(advance, renderType, seeThroughType)
                : new GlyphTexture(advance, renderType, seeThroughType);
    }

    /** A glyph of a printable character picked at random among those as wide as the one given. */
    public GlyphTexture getRandomGlyph(ValueSource info) {
        List<Integer> same = new ArrayList<>();
        for (int c = 33; c < 127; c++) {
            if (advance(c) == info.getBaseValue()) {
                same.add(c);
            }
        }
        return same.isEmpty() ? new BlankGlyphTexture(info.getBaseValue(), renderType, seeThroughType)
                : getGlyph(same.get(random.nextInt(same.size())));
    }

    /** The glyph that lines and backgrounds are drawn with. */
    public GlyphTexture getDefaultGlyph() {
        return new GlyphTexture(0.0F, renderType, seeThroughType);
    }
}
