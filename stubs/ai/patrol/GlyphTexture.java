// Stand-in for the host engine's textured glyph: one character of a font texture, its advance, the render type it draws with, and the quads it writes.
package ai.patrol;

import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve18.DrawCall;
import app.geometry2.CurvePath;

/**
 * A glyph draws as a box one advance wide and eight high from the pen position; italic glyphs lean
 * right by a quarter of their height.
 */
public class GlyphTexture {

    private static final float HEIGHT = 8.0F;

    private final float advance;

    private final Direction renderType;

    private final Direction seeThroughType;

    public GlyphTexture(float advance, Direction renderType, Direction seeThroughType) {
        this.advance = advance;
        this.renderType = renderType;
        this.seeThroughType = seeThroughType;
    }

    /** The advance, one more for bold text. */
    public float withBold(boolean bold) {
        return advance + (bold ? 1.0F : 0.0F);
    }

    /** The render type the glyph draws with, seen through walls or not. */
    public Direction getCoords(boolean seeThrough) {
        return seeThrough ? seeThroughType : renderType;
    }

    /** Writes the glyph's quad at the pen position into the buffer. */
    public void addQuad(boolean italic, float x, float y, DrawCall matrix, Brush2 buffer, float red, float green,
            float blue, float alpha, int light) {
        float lean = italic ? HEIGHT / 4.0F : 0.0F;
        vertex(buffer, matrix, x + lean, y, 0.0F, red, green, blue, alpha, light);
        vertex(buffer, matrix, x, y + HEIGHT, 0.0F, red, green, blue, alpha, light);
        vertex(buffer, matrix, x + advance, y + HEIGHT, 0.0F, red, green, blue, alpha, light);
        vertex(buffer, matrix, x + advance + lean, y, 0.0F, red, green, blue, alpha, light);
    }

    /**
     * Writes a solid box into the buffer: a line or background of text, given as its two corners
     * (startX, startY and controlX1, controlY1), its depth (controlX2) and its colour (controlY2,
     * endX, endY, weight as red, green, blue, alpha).
     */
    public void drawQuad(CurvePath box, DrawCall matrix, Brush2 buffer, int light) {
        vertex(buffer, matrix, box.startX, box.startY, box.controlX2, box.controlY2, box.endX, box.endY, box.weight, light);
        vertex(buffer, matrix, box.controlX1, box.startY, box.controlX2, box.controlY2, box.endX, box.endY, box.weight, light);
        vertex(buffer, matrix, box.controlX1, box.controlY1, box.controlX2, box.controlY2, box.endX, box.endY, box.weight, light);
        vertex(buffer, matrix, box.startX, box.controlY1, box.controlX2, box.controlY2, box.endX, box.endY, box.weight, light);
    }

    private static void vertex(Brush2 buffer, DrawCall matrix, float x, float y, float z, float red, float green,
            float blue, float alpha, int light) {
        buffer.vertex(matrix, x, y, z).color(red, green, blue, alpha).lightmap(light).endVertex();
    }
}
