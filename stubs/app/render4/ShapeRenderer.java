// Stand-in for the host engine's GL drawing: draws into an image the size of the window.
package app.render4;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import app.ai.goal.Callback;
import app.curve.fit.Context;

public final class ShapeRenderer {

    private static BufferedImage image;

    private static Graphics2D graphics;

    private static final Deque<Shape> scissors = new ArrayDeque<>();

    private ShapeRenderer() {
    }

    private static Graphics2D graphics() {
        if (graphics == null) {
            image = new BufferedImage(Context.current().viewport.getWidth(),
                Context.current().viewport.getHeight(), BufferedImage.TYPE_INT_ARGB);
            graphics = image.createGraphics();
        }
        return graphics;
    }

    public static void drawRect(float x1, float y1, float x2, float y2, int color) {
        graphics().setColor(new Color(color, true));
        graphics().fill(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
    }

    /** The rectangle of the given size at x, y, its corners rounded by the radius. */
    public static void drawRoundedRectSmooth(float x, float y, float width, float height, float radius, int color) {
        graphics().setColor(new Color(color, true));
        graphics().fill(new java.awt.geom.RoundRectangle2D.Float(x, y, width, height, radius * 2, radius * 2));
    }

    /** The rectangle between the corners (x1, y1) and (x2, y2). */
    public static void fillRect(int x1, int y1, int x2, int y2, int color) {
        drawRect(x1, y1, x2, y2, color);
    }

    /** The rectangle of the given width and height at x, y, its corners rounded by the radius. */
    public static void drawRect(int x, int y, int width, int height, int radius, int color) {
        graphics().setColor(new Color(color, true));
        graphics().fill(new java.awt.geom.RoundRectangle2D.Float(x, y, width, height, 2 * radius, 2 * radius));
    }

    /** The rectangle of the given width and height with its top left corner at x, y. */
    public static void drawRectSized(float x, float y, float width, float height, int color) {
        drawRect(x, y, x + width, y + height, color);
    }

    /**
     * Fills the rectangle with the colours (ARGB) of its corners blended across it: top left, top
     * right, bottom right, bottom left.
     */
    public static void drawGradientRect(int x1, int y1, int x2, int y2, int topLeft, int topRight,
        int bottomRight, int bottomLeft) {
        for (int y = y1; y < y2; y++) {
            float t = y2 - y1 > 1 ? (y - y1) / (float) (y2 - y1 - 1) : 0f;
            Color left = blend(topLeft, bottomLeft, t);
            Color right = blend(topRight, bottomRight, t);
            graphics().setPaint(new GradientPaint(x1, y, left, Math.max(x1 + 1, x2 - 1), y, right));
            graphics().fill(new Rectangle2D.Float(x1, y, x2 - x1, 1));
        }
    }

    private static Color blend(int from, int to, float t) {
        int argb = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            argb |= Math.round(a + (b - a) * t) << shift;
        }
        return new Color(argb, true);
    }

    /** A line of one pixel around the rectangle. */
    public static void drawOutline(int x1, int y1, int x2, int y2, int color) {
        graphics().setColor(new Color(color, true));
        graphics().draw(new Rectangle2D.Float(x1, y1, x2 - x1 - 1, y2 - y1 - 1));
    }

    /** A black border of the given width around the rectangle. */
    public static void drawBorderedRect(float x, float y, float width, float height, float border,
        float alpha) {
        Area area = new Area(new Rectangle2D.Float(x - border, y - border, width + 2 * border,
            height + 2 * border));
        area.subtract(new Area(new Rectangle2D.Float(x, y, width, height)));
        graphics().setColor(new Color(0f, 0f, 0f, alpha));
        graphics().fill(area);
    }

    /** Draws the text with its top left corner at x, y. */
    public static void drawText(Callback font, float x, float y, String text, int color) {
        graphics().setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
        graphics().setColor(new Color(color, true));
        graphics().drawString(text, x, y + font.getSize());
    }

    /** Draws the text at x, y by the alignments: left, centred or right of x; below, centred on or above y. */
    public static void drawString(Callback font, float x, float y, String text, int color,
        app.curve2.Align across, app.curve2.Align down) {
        int width = font.getStringWidth(text);
        float left = across == app.curve2.Align.CENTER ? x - width / 2f : across == app.curve2.Align.RIGHT ? x - width : x;
        float top = down == app.curve2.Align.CENTER ? y - font.getSize() / 2f : down == app.curve2.Align.BOTTOM ? y - font.getSize() : y;
        drawText(font, left, top, text, color);
    }

    public static void drawTexture(float x, float y, float width, float height, BufferedImage texture) {
        graphics().drawImage(texture, Math.round(x), Math.round(y), Math.round(width),
            Math.round(height), null);
    }

    /**
     * Draws the GL texture over the rectangle: binds it, so it is the texture bound last. Its pixels
     * live in GL, which the image does not reach, so the image is left as it is.
     */
    public static void drawTexture(float x, float y, float width, float height, app4.DataProvider texture) {
        texture.reset();
    }

    /** Draws the texture over the rectangle, each of its pixels multiplied by the colour (ARGB). */
    public static void drawTexturedRect(float x, float y, float width, float height, BufferedImage texture,
        int color) {
        BufferedImage tinted = new BufferedImage(texture.getWidth(), texture.getHeight(),
            BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < texture.getHeight(); py++) {
            for (int px = 0; px < texture.getWidth(); px++) {
                int texel = texture.getRGB(px, py);
                int argb = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    int channel = ((texel >>> shift) & 0xFF) * ((color >>> shift) & 0xFF) / 255;
                    argb |= channel << shift;
                }
                tinted.setRGB(px, py, argb);
            }
        }
        drawTexture(x, y, width, height, tinted);
    }

    public static void setScissor(int x1, int y1, int x2, int y2) {
        scissors.push(new Rectangle2D.Float(x1, y1, x2 - x1, y2 - y1));
        graphics().setClip(scissors.peek());
    }

    /** Clips drawing to the widget's box. */
    public static void setScissor(app.curve8.PathEvent widget) {
        setScissor(widget.getX(), widget.getY(), widget.getX() + widget.getWidth(), widget.getY() + widget.getHeight());
    }

    public static void popScissor() {
        scissors.pop();
        graphics().setClip(scissors.peek());
    }

    /** The color at x, y, or the given one where x, y lies outside the window. */
    public static int readPixelColor(int x, int y, int color) {
        graphics();
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return color;
        return image.getRGB(x, y);
    }
}
