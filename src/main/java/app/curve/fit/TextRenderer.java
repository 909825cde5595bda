package app.curve.fit;

import java.util.ArrayList;
import java.util.List;

import ai.patrol.GlyphTexture;
import app.codec2.Brush2;
import app.curve10.Registry;
import app.curve18.DrawCall;
import app.curve4.Font;
import aac.spectrum.ResourceLocation;
import app.text.ITextComponent;
import app.text.ITextProperties;
import app.text.StringTextComponent;

/**
 * The font renderer as screens, widgets and glyph renderers hold it; {@link FontRenderer} is the one
 * that draws.
 */
public interface TextRenderer {

    /** The width of the string in pixels. */
    int getStringWidth(String text);

    /** The width of the text in pixels. */
    int getWidth(ITextComponent text);

    /** Draws the text into the given buffers and returns the x where it ends. */
    int drawText(ITextProperties text, float x, float y, int color, boolean shadow, DrawCall matrix,
        Registry buffers, boolean seeThrough, int background, int light);

    /** Draws the string, as drawText draws it as text. */
    default int drawText(String text, float x, float y, int color, boolean shadow, DrawCall matrix,
        Registry buffers, boolean seeThrough, int background, int light) {
        return drawText(new StringTextComponent(text), x, y, color, shadow, matrix, buffers, seeThrough, background,
            light);
    }

    /**
     * Breaks the text into lines no wider than the width, at spaces where it can; a word wider than
     * the width stands on a line of its own.
     */
    default List<ITextProperties> split(ITextProperties text, int width) {
        List<ITextProperties> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && getStringWidth(next) > width) {
                lines.add(new StringTextComponent(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(new StringTextComponent(line.toString()));
        return lines;
    }

    static Font resolveFont(TextRenderer renderer, ResourceLocation location) {
        return FontRenderer.resolveFont((FontRenderer) renderer, location);
    }

    static void renderLineWith(TextRenderer renderer, GlyphTexture glyph, boolean bold, boolean italic,
        float advanceSpacing, float x, float y, DrawCall matrix, Brush2 brush, float red, float green, float blue,
        float alpha, int light) {
        FontRenderer.renderLineWith((FontRenderer) renderer, glyph, bold, italic, advanceSpacing, x, y,
            matrix, brush, red, green, blue, alpha, light);
    }
}
