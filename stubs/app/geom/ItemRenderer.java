// Stand-in for the host engine's GL texture object, as a 2D drawing library keeps it: a name, a GL
// target and id, the image size and the power-of-two texture size around it, and the last texture
// bound. No GL call is made.
package app.geom;

import app4.DataProvider;

public class ItemRenderer implements DataProvider {

    private static ItemRenderer lastBind;

    private final String name;

    private final int id;

    private int width;

    private int height;

    private int textureWidth;

    private int textureHeight;

    private int format;

    private int type;

    private boolean alpha;

    private int filter;

    private byte[] data = new byte[0];

    public ItemRenderer(String name, int target, int id) {
        this.name = name;
        this.id = id;
    }

    /** The texture bound last, null when none is. */
    public static DataProvider acquireProvider() {
        return lastBind;
    }

    /** Binds no texture. */
    public static void releaseProvider() {
        lastBind = null;
    }

    /** Sets the image width; the texture width is the next power of two. */
    public void setWidth(int width) {
        this.width = width;
        this.textureWidth = powerOfTwo(width);
    }

    public void setHeight(int height) {
        this.height = height;
        this.textureHeight = powerOfTwo(height);
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    /** Whether the texture has alpha. */
    @Override
    public boolean isEnabled() {
        return alpha;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Binds the texture. */
    @Override
    public void reset() {
        lastBind = this;
    }

    /** The texture height. */
    @Override
    public int getCount() {
        return textureHeight;
    }

    /** The GL id. */
    @Override
    public int getIndex() {
        return id;
    }

    /** The part of the texture width the image fills. */
    @Override
    public float getScale() {
        return textureWidth == 0 ? 0.0F : (float) width / textureWidth;
    }

    /** The part of the texture height the image fills. */
    @Override
    public float getRatio() {
        return textureHeight == 0 ? 0.0F : (float) height / textureHeight;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Releases the texture: it is bound no more. */
    @Override
    public void flush() {
        if (lastBind == this) {
            lastBind = null;
        }
    }

    /** The texture width. */
    @Override
    public int getSize() {
        return textureWidth;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    /** Sets the filter the texture is sampled with. */
    @Override
    public void setLevel(int filter) {
        this.filter = filter;
    }

    private static int powerOfTwo(int size) {
        int p = 1;
        while (p < size) {
            p <<= 1;
        }
        return p;
    }
}
