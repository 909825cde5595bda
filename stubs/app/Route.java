// Stand-in for the host engine's flying mob that cars and ticking sounds follow: it looks for targets, flies at a speed and sounds while it moves.
package app;

import app.audio.resample.Creature;
import app.curve11.PathSearch;
import app5.Mob;

public class Route extends Mob {

    /** How fast the mob flies. */
    public double speed;

    /** Whether its sound is kept quiet, set as the mob is silenced (setSilent). */
    public boolean silent;

    private float volume = 1.0F;

    /** Finds targets for the mob. */
    public final Pathing pathing = new Pathing();

    @Override
    public void setSilent(boolean silent) {
        super.setSilent(silent);
        this.silent = silent;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /** Picks the nearest creature in view that passes a search. */
    public class Pathing {

        public Creature findTarget(PathSearch search, Creature origin, double x, double y, double z) {
            Creature best = null;
            double bestDistance = Double.MAX_VALUE;
            if (world == null) {
                return null;
            }
            for (Object candidate : world.visible) {
                if (!(candidate instanceof Creature) || candidate == Route.this) {
                    continue;
                }
                Creature creature = (Creature) candidate;
                if (!search.canSee(origin, creature)) {
                    continue;
                }
                double distance = creature.distanceSquared(x, y, z);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = creature;
                }
            }
            return best;
        }
    }
}
