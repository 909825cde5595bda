// Stand-in for the host engine's walk target memory: where a mob should walk, how fast, and how close it must come.
package keyframe;

import app.curve18.Vec3;
import app.pathing.BlockPos;

public class Keyframe {

    private final Vec3 target;
    private final float speed;
    private final int closeEnough;

    public Keyframe(Vec3 target, float speed, int closeEnough) {
        this.target = target;
        this.speed = speed;
        this.closeEnough = closeEnough;
    }

    /** A walk to the centre of the block. */
    public Keyframe(BlockPos target, float speed, int closeEnough) {
        this(new Vec3(target.getX() + 0.5, target.getY(), target.getZ() + 0.5), speed, closeEnough);
    }

    public Vec3 getTarget() {
        return target;
    }

    public float getSpeed() {
        return speed;
    }
}
