// Stand-in for the host engine's client particle that moves by itself from a start and a render offset.
package app.codec;

import app.curve.Particle;
import app.curve20.World;

public class Actor extends Particle {

    public Actor(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public Actor(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }
}
