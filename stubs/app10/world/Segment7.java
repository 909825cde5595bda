// Stand-in for the host engine's large fireball: a fireball shot by an entity, as the small one
// (app.curve19.Particle) flies, with the colour its shooter gives it.
package app10.world;

import app.curve19.Particle;
import app.curve20.World;
import app.render.Entity;

public class Segment7 extends Particle {

    public int color;

    public Segment7(World world, Entity shooter, double dx, double dy, double dz) {
        super(world, shooter, dx, dy, dz);
    }
}
