// Stand-in for the host engine's block settings: the material of a block, whether entities collide
// with it, whether it stops light and whether it ticks randomly.
package app.geom;

import app.codec.Material;

public class TextStyle {

    private final Material material;

    private boolean collides = true;

    private boolean ticksRandomly;

    private boolean occludes = true;

    public TextStyle(Material material) {
        this.material = material;
    }

    public TextStyle doesNotBlockMovement() {
        this.collides = false;
        return this;
    }

    /** Lets light through the block, as a see-through block does. */
    public TextStyle noOcclusion() {
        this.occludes = false;
        return this;
    }

    public TextStyle tickRandomly() {
        this.ticksRandomly = true;
        return this;
    }

    public Material getMaterial() {
        return material;
    }

    public boolean collides() {
        return collides;
    }

    public boolean ticksRandomly() {
        return ticksRandomly;
    }

    public boolean occludes() {
        return occludes;
    }
}
