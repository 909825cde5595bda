// Stand-in for the host engine's mob with extra heads, a pathfinding mob, as models, blocks and brain sensors check for it.
package app.geometry2;

import app.curve20.World;
import app.search2.EntityType;
import aac.spectrum.BlockState;

public class LivingEntity extends app.path.World {

    public LivingEntity() {
    }

    public LivingEntity(EntityType<?> type, World world) {
        super(type, world);
    }


    /** The yaw and pitch of each extra head the entity has. */
    private final float[] headYaws = new float[2];

    private final float[] headPitches = new float[2];

    /** The yaw of the extra head at the index. */
    public float getHeadAngle(int index) {
        return headYaws[index];
    }

    public float getHeadPitch(int index) {
        return headPitches[index];
    }

    public void setHeadRotation(int index, float yaw, float pitch) {
        headYaws[index] = yaw;
        headPitches[index] = pitch;
    }

    /** Whether a living entity can walk on the block: one that is there. */
    public static boolean canWalkOn(BlockState state) {
        return state.isOccupied();
    }
}
