// Stand-in for the host engine's group spawn data: how many of a group spawned, and whether babies may be among them.
package ai.memory.goal;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.path.SearchMarker;

public class TradeInventory implements SearchMarker {

    private int groupSize;

    private final boolean shouldSpawnBaby;

    private final float babySpawnChance;

    private float speed;

    public TradeInventory() {
        this(true, 0.05F);
    }

    public TradeInventory(boolean shouldSpawnBaby, float babySpawnChance) {
        this.shouldSpawnBaby = shouldSpawnBaby;
        this.babySpawnChance = babySpawnChance;
    }

    /** Whether babies may spawn in this group. */
    public boolean hasFood() {
        return shouldSpawnBaby;
    }

    /** How many of the group have spawned so far. */
    public int getFoodCount() {
        return groupSize;
    }

    /** The chance, from 0 to 1, that one that spawns is a baby. */
    public float getChance() {
        return babySpawnChance;
    }

    /** Counts one more of the group. */
    public void tick() {
        groupSize++;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Hook of the sampling walk; the plain group data has nothing to sample. */
    public void findRange(CurveSampler sampler, CurveFlattener flattener) {
    }
}
