// Stand-in for the host engine's pathfinding mob, as the creature model, path costs and node evaluator name it.
package app.ai.goal;

import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.search2.EntityType;

public class Environment extends MovingEntity {

    /** Ticks the mob has lived, ticks left of its hurt and of its attack animation. */
    private int ticks, hurtTime, attackTime;

    public Environment(EntityType<? extends Environment> type, World world) {
        super(type, world);
    }

    public int getTicks() {
        return ticks;
    }

    public int getHurtTime() {
        return hurtTime;
    }

    public int getAttackTime() {
        return attackTime;
    }

    /** The room the mob needs beside it to pass between blocks: its width. */
    public float getSpacing() {
        return width;
    }
}
