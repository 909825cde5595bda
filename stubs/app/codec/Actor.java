// Stand-in for the host engine's client particle that moves by itself from a start and a render offset.
package app.codec;

import app.curve.Particle;
import app.curve20.World;
import app.curve4.ParticleRenderType;
import app.geom.BoundingBox;

public class Actor extends Particle {

    /** How high the actor bounces, and how many ticks one bounce takes. */
    public float amplitude = 1.0F;
    public float period = 20.0F;

    /** The ticks since the actor started. */
    public int time;

    /** The box the actor fills. */
    private BoundingBox box;

    public Actor(World world, double x, double y, double z) {
        super(world, x, y, z);
        this.box = boxAt(x, y, z);
    }

    public Actor(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.box = boxAt(x, y, z);
    }

    private BoundingBox boxAt(double x, double y, double z) {
        return new BoundingBox(x - width / 2.0D, y, z - width / 2.0D, x + width / 2.0D, y + height, z + width / 2.0D);
    }

    public BoundingBox getTransform() {
        return box;
    }

    public void setTransform(BoundingBox box) {
        this.box = box;
    }

    /** Puts the actor back where its box is: at the middle of the box's bottom. */
    public void refresh() {
        setPosition((box.minX + box.maxX) / 2.0D, box.minY, (box.minZ + box.maxZ) / 2.0D);
    }

    public ParticleRenderType getType() {
        return getRenderType();
    }
}
