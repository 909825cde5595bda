// Stand-in for the host engine's native image: a width by height grid of packed ABGR colours.
// Uploading to GL keeps nothing here; closing frees the pixels.
package app.curve12;

public class BufferBuilder implements AutoCloseable {

    private final int width;

    private final int height;

    private int[] pixels;

    public BufferBuilder(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** The pixel formats of images: how many channels a pixel has. */
    public enum Format {
        RGBA(4);

        private final int size;

        Format(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /** The pixel format: four channels, as the packed colours hold them. */
    public Format getLast() {
        return Format.RGBA;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels()[index(x, y)];
    }

    public int sample(int x, int y) {
        return getPixel(x, y);
    }

    public void setPixel(int x, int y, int color) {
        pixels()[index(x, y)] = color;
    }

    /** Sets the colour at x, y. */
    public void put(int x, int y, int color) {
        setPixel(x, y, color);
    }

    /** The width and height under the names some callers use. */
    public int getLeft() {
        return getWidth();
    }

    public int getTop() {
        return getHeight();
    }

    /** Uploads a part of the image (width by height from the skipped pixels and rows) at the level and offset. */
    public void drawCurve(int level, int x, int y, int skipPixels, int skipRows, int width, int height, boolean blur,
        boolean clamp) {
        pixels();
    }

    /** The same upload, freeing the image afterwards when autoClose is set. */
    public void begin(int level, int x, int y, int skipPixels, int skipRows, int width, int height, boolean blur,
        boolean clamp, boolean mipmap, boolean autoClose) {
        drawCurve(level, x, y, skipPixels, skipRows, width, height, blur, clamp);
        if (autoClose) {
            close();
        }
    }

    /** Uploads the image at the given mip level and offset into the bound texture. */
    public void setupBuffer(int level, int x, int y, boolean mipmap) {
        pixels();
    }

    @Override
    public void close() {
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of " + width + "x" + height);
        }
        return x + y * width;
    }
}
