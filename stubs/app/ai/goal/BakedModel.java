// Stand-in for the host engine's texture atlas sprite: where a sprite sits on its atlas (its u and v
// range), its size, its animation frames and its images per mip level.
package app.ai.goal;

import app.curve11.Bits;
import app.curve12.BufferBuilder;

public class BakedModel {

    private final int width;

    private final int height;

    private final float minU;

    private final float maxU;

    private final float minV;

    private final float maxV;

    /** The sprite's image for each mip level, with all frames side by side. */
    public final BufferBuilder[] tiles;

    /** Where each frame sits in the image, in whole frames. */
    private final int[] offsetsX;

    private final int[] offsetsY;

    private final Grid grid;

    /** The width and height packed together. */
    private final Bits packedSize;

    /** The frame the animation is at, and the ticks spent in it. */
    private int frameCounter;

    private int tickCounter;

    public BakedModel(int width, int height, float minU, float maxU, float minV, float maxV, BufferBuilder[] tiles,
        int[] offsetsX, int[] offsetsY, Grid grid, Bits packedSize) {
        this.width = width;
        this.height = height;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
        this.tiles = tiles;
        this.offsetsX = offsetsX;
        this.offsetsY = offsetsY;
        this.grid = grid;
        this.packedSize = packedSize;
    }

    /** The atlas the sprite lies on; none until it is put on one. */
    private aac.spectrum.ResourceLocation atlas;

    /** Puts the sprite on the atlas of the location. */
    public BakedModel on(aac.spectrum.ResourceLocation atlas) {
        this.atlas = atlas;
        return this;
    }

    public Atlas texture() {
        return new Atlas(atlas);
    }

    /** An atlas, known by its location. */
    public static final class Atlas {

        private final aac.spectrum.ResourceLocation location;

        Atlas(aac.spectrum.ResourceLocation location) {
            this.location = location;
        }

        public aac.spectrum.ResourceLocation location() {
            return location;
        }
    }

    public float getMinU() {
        return minU;
    }

    public float getMaxU() {
        return maxU;
    }

    public float getMinV() {
        return minV;
    }

    public float getMaxV() {
        return maxV;
    }

    public float minU() {
        return minU;
    }

    public float maxU() {
        return maxU;
    }

    public float minV() {
        return minV;
    }

    public float maxV() {
        return maxV;
    }

    /** The atlas u of a point given in sixteenths across the sprite: 0 is its left edge, 16 its right. */
    public float getU(double u) {
        return minU + (maxU - minU) * (float) u / 16.0F;
    }

    public float getV(double v) {
        return minV + (maxV - minV) * (float) v / 16.0F;
    }

    public float uAt(double u) {
        return getU(u);
    }

    public float vAt(double v) {
        return getV(v);
    }

    /** The sprite's size in pixels. */
    public int getTextureWidth() {
        return width;
    }

    public int getTextureHeight() {
        return height;
    }

    /** The number of frames. */
    public int size() {
        return offsetsX.length;
    }

    /** Moves the animation on by one tick, to the next frame once this frame's time is up. */
    public void tick() {
        tickCounter++;
        if (tickCounter >= grid.scale(frameCounter)) {
            tickCounter = 0;
            frameCounter = (frameCounter + 1) % Math.max(1, grid.getCount() != 0 ? grid.getCount() : size());
        }
    }

    /** The ticks spent in the current frame. */
    public static int getWidth(BakedModel sprite) {
        return sprite.tickCounter;
    }

    /** The current frame. */
    public static int getLength(BakedModel sprite) {
        return sprite.frameCounter;
    }

    public static Bits getPackedSize(BakedModel sprite) {
        return sprite.packedSize;
    }

    public static Grid getGrid(BakedModel sprite) {
        return sprite.grid;
    }

    public static int[] getOffsetsX(BakedModel sprite) {
        return sprite.offsetsX;
    }

    public static int[] getOffsetsY(BakedModel sprite) {
        return sprite.offsetsY;
    }

    /** The images last uploaded for the sprite, one a mip level. */
    private BufferBuilder[] uploaded;

    public BufferBuilder[] getUploaded() {
        return uploaded;
    }

    /** Uploads the given images, one a mip level, at x, y of the atlas. */
    public static void writeLevels(BakedModel sprite, int x, int y, BufferBuilder[] levels) {
        sprite.uploaded = levels;
        for (int level = 0; level < levels.length; level++) {
            levels[level].setupBuffer(level, x >> level, y >> level, levels.length > 1);
        }
    }

    /** The frames of an animation in the order they play, and how long each one shows. */
    public static class Grid {

        private final int[] cells;

        private final int[] times;

        private final int defaultTime;

        public Grid(int[] cells, int[] times, int defaultTime) {
            this.cells = cells;
            this.times = times;
            this.defaultTime = defaultTime;
        }

        /** The number of steps in the order, 0 where frames play in their own order. */
        public int getCount() {
            return cells.length;
        }

        /** The frame shown at the given step. */
        public int cell(int step) {
            return cells.length == 0 ? step : cells[step];
        }

        /** The ticks the given step shows. */
        public double scale(int step) {
            return step < times.length && times[step] > 0 ? times[step] : defaultTime;
        }
    }
}
