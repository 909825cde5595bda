package app.curve3;

import app4.DataProvider;

/**
 * An image as the shape renderer textures with it: the texture it lies in, from the texture's top
 * left corner, over the part of the texture's width and height that the texture gives.
 */
public class LookupTable {

    private final DataProvider texture;

    public LookupTable(DataProvider texture) {
        this.texture = texture;
    }

    /** The texture the image lies in. */
    public DataProvider getAllocator() {
        return texture;
    }

    /** The texture coordinate across the image, 0 at its left edge and 1 at its right. */
    public float textureX(float across) {
        return texture.getScale() * across;
    }

    /** The texture coordinate down the image, 0 at its top and 1 at its bottom. */
    public float textureY(float down) {
        return texture.getRatio() * down;
    }
}
