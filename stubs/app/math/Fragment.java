// Stand-in for the host engine's experience orb: an entity dropped in the world that carries an amount of experience.
package app.math;

import app.curve20.World;
import app.render.Entity;

public class Fragment extends Entity {

    private final int value;
    private int weight = 1;

    public Fragment(World world, double x, double y, double z, int value) {
        this.world = world;
        this.level = world;
        this.value = value;
        setPosition(x, y, z);
    }

    /** The experience the orb carries. */
    public int getCount() {
        return value;
    }

    /** How many orbs have merged into this one. */
    public int getWeight() {
        return weight;
    }

    public void merge(Fragment other) {
        weight += other.weight;
    }

    public double getPositionX() {
        return getX();
    }

    public double getPositionY() {
        return getY();
    }

    public double getPositionZ() {
        return getZ();
    }
}
