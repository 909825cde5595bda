// Stand-in for the host engine's lightning bolt entity: the seed its zigzag is drawn from (app.curve18.LightningBoltRenderer).
package app.curve16;

import app.render.Entity;

public class PathingMob extends Entity {

    public final long seed;

    public PathingMob(long seed) {
        this.seed = seed;
    }
}
