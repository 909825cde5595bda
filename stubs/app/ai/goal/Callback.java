// Stand-in for the host engine's font: a family and a line height in pixels.
package app.ai.goal;

public class Callback {

    private final String name;

    private final int size;

    public Callback(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    /** Height of the text: one line height a line. */
    public int measure(String text) {
        return size * (int) text.lines().count();
    }

    /** Width of the text in pixels, as the family at this size measures it. */
    public int getStringWidth(String text) {
        java.awt.Graphics2D g = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics();
        int width = g.getFontMetrics(new java.awt.Font(name, java.awt.Font.PLAIN, size)).stringWidth(text);
        g.dispose();
        return width;
    }
}
