// Stand-in for the host engine's block settings: the material of a block, how hard it is to break,
// how well it resists explosions, the light it gives and whether entities collide with it.
package app.geom;

import app.codec.Material;

public class TextStyle {

    private final Material material;

    private float hardness;

    private float resistance;

    private int lightLevel;

    private boolean collides = true;

    private boolean ticksRandomly;

    public TextStyle(Material material) {
        this.material = material;
    }

    public static TextStyle create(Material material) {
        return new TextStyle(material);
    }

    public TextStyle hardnessAndResistance(float hardness, float resistance) {
        this.hardness = hardness;
        this.resistance = resistance;
        return this;
    }

    public TextStyle hardnessAndResistance(float strength) {
        return hardnessAndResistance(strength, strength);
    }

    public TextStyle lightValue(int level) {
        this.lightLevel = level;
        return this;
    }

    public TextStyle doesNotBlockMovement() {
        this.collides = false;
        return this;
    }

    public TextStyle tickRandomly() {
        this.ticksRandomly = true;
        return this;
    }

    public Material getMaterial() {
        return material;
    }

    public float getHardness() {
        return hardness;
    }

    public float getResistance() {
        return resistance;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public boolean collides() {
        return collides;
    }

    public boolean ticksRandomly() {
        return ticksRandomly;
    }
}
