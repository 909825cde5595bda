// Stand-in for the host engine's mob as goals reach into it: its random sources, whether it may
// follow, its breeding state and the owner it is bound to.
package app.curve9;

import java.util.Random;

import app5.Mob;

public class Canvas extends Mob {

    private final Random random = new Random();

    private final Random spawnRandom = new Random();

    private boolean inLove;

    private int ownerId = -1;

    private boolean mayFollow = true;

    public static Random getRandom(Canvas mob) {
        return mob.random;
    }

    public static Random getSpawnRandom(Canvas mob) {
        return mob.spawnRandom;
    }

    /** Ends the mob's breeding state. */
    public static void release(Canvas mob) {
        mob.inLove = false;
    }

    /** Binds the mob to the owner with the given id. */
    public static void bind(Canvas mob, int ownerId) {
        mob.ownerId = ownerId;
    }

    public static int getOwnerId(Canvas mob) {
        return mob.ownerId;
    }

    /** Clears the state a goal leaves on the mob: out of breeding, free to follow again. */
    public static void resetState(Canvas mob) {
        mob.inLove = false;
        mob.mayFollow = true;
    }

    public static boolean canFollow(Canvas mob) {
        return mob.mayFollow;
    }

    public static void setMayFollow(Canvas mob, boolean mayFollow) {
        mob.mayFollow = mayFollow;
    }

    public static boolean isInLove(Canvas mob) {
        return mob.inLove;
    }

    public static void setInLove(Canvas mob, boolean inLove) {
        mob.inLove = inLove;
    }
}
