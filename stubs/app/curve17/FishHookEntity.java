// Stand-in for the host engine's living entity that the segmented-tail model poses, as the shared model base names it: a stand whose pose has three angles.
package app.curve17;

import app.audio.resample.Creature;

public class FishHookEntity extends Creature {

    /** The entity's x and z, as the model reads them; they move with its position. */
    public double posX;
    public double posZ;

    private boolean invisible;

    private Rotation rotation = new Rotation(0.0F, 0.0F, 0.0F);

    @Override
    public void setPosition(double x, double y, double z) {
        super.setPosition(x, y, z);
        this.posX = x;
        this.posZ = z;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /** The pose: its pitch, yaw and roll in degrees. */
    public Rotation getRotation() {
        return rotation;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    /** Three angles in degrees. */
    public static class Rotation {

        private final float pitch;
        private final float yaw;
        private final float roll;

        public Rotation(float pitch, float yaw, float roll) {
            this.pitch = pitch;
            this.yaw = yaw;
            this.roll = roll;
        }

        public float getPitch() {
            return pitch;
        }

        public float getYaw() {
            return yaw;
        }

        public float getRoll() {
            return roll;
        }
    }
}
