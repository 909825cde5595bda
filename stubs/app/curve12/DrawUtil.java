// Stand-in for the host engine's GUI drawing base: the parts of a texture and the text that widgets draw.
package app.curve12;

import app.curve.fit.TextRenderer;
import app.curve10.Registry;
import app.curve18.CurveSampler;
import app.curve9.RenderContext;
import app.geom.CurveFlattener;
import app.render4.WatcherRegistry;
import app.search2.SplinePath;
import app.text.ITextComponent;

public abstract class DrawUtil {

    /** Draws the width by height part of the bound texture that starts at u, v, at x, y of the window. */
    public void drawTexture(SplinePath matrix, int x, int y, int u, int v, int width, int height) {
        java.awt.image.BufferedImage texture = app.curve.fit.Context.getInstance().getTextureManager().getBoundImage();
        if (texture != null) {
            drawTexture(matrix, x, y, u, (float) v, width, height, texture.getWidth(), texture.getHeight());
        }
    }

    /** Fills the rectangle from x1, y1 to x2, y2 with the colour (ARGB). */
    public static void drawRect(SplinePath matrix, int x1, int y1, int x2, int y2, int color) {
        app.render4.ShapeRenderer.drawRect(x1, y1, x2, y2, color);
    }

    /** The same, from a texture of textureWidth by textureHeight, scaled to the bound image's size. */
    public void drawTexture(SplinePath matrix, int x, int y, float u, float v, int width, int height, int textureWidth,
        int textureHeight) {
        java.awt.image.BufferedImage texture = app.curve.fit.Context.getInstance().getTextureManager().getBoundImage();
        if (texture != null) {
            float sx = texture.getWidth() / (float) textureWidth, sy = texture.getHeight() / (float) textureHeight;
            app.render4.ShapeRenderer.drawTexture(x, y, width, height, texture.getSubimage(Math.round(u * sx),
                Math.round(v * sy), Math.round(width * sx), Math.round(height * sy)));
        }
    }

    /** Draws the text with a shadow, centred on x, with its top at y. */
    public void drawCenteredText(SplinePath matrix, TextRenderer font, ITextComponent text, int x, int y, int color) {
        WatcherRegistry buffers = Registry.create(RenderContext.getInstance().getWatchers());
        font.drawText(text, x - font.getWidth(text) / 2, y, color, true, matrix.getLastSegment().getInterval(), buffers,
            false, 0, 15728880);
        buffers.clear();
    }

    /** The sampling walk that widgets override; the drawing base itself adds nothing to it. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
    }

    /** The same walk, under the name some widgets give it. */
    public void applyLayout(CurveSampler sampler, CurveFlattener flattener) {
        sample(sampler, flattener);
    }
}
