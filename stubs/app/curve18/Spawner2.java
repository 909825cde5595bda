// Stand-in for the host engine's biome additions sound: a sound that plays now and then, with its chance each tick.
package app.curve18;

import app.curve.DrawContext;

public class Spawner2 {

    private final DrawContext sound;

    private final double chance;

    public Spawner2(DrawContext sound, double chance) {
        this.sound = sound;
        this.chance = chance;
    }

    /** The sound played. */
    public DrawContext getEntityType() {
        return sound;
    }

    /** The chance, each tick, that it plays. */
    public double getSpawnChance() {
        return chance;
    }
}
