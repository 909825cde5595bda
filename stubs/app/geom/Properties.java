// Stand-in for the host engine's block properties: the settings a block is built with (collision,
// strength, random ticks, light).
package app.geom;

public class Properties {

    private boolean hasCollision = true;

    private boolean randomTicks;

    private float hardness;

    private float resistance;

    private int lightLevel;

    public static Properties of() {
        return new Properties();
    }

    public static Properties copy(Properties other) {
        Properties copy = new Properties();
        copy.hasCollision = other.hasCollision;
        copy.randomTicks = other.randomTicks;
        copy.hardness = other.hardness;
        copy.resistance = other.resistance;
        copy.lightLevel = other.lightLevel;
        return copy;
    }

    public Properties noCollission() {
        this.hasCollision = false;
        return this;
    }

    public Properties randomTicks() {
        this.randomTicks = true;
        return this;
    }

    public Properties strength(float hardness, float resistance) {
        this.hardness = hardness;
        this.resistance = resistance;
        return this;
    }

    public Properties strength(float strength) {
        return strength(strength, strength);
    }

    public Properties lightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
        return this;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean isRandomlyTicking() {
        return randomTicks;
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
}
