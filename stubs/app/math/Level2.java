// Stand-in for the host engine's raider mob, as the target goal and the boat model name it.
package app.math;

import app.curve12.AbstractRaidMob;
import app.sampling.Pose;

public class Level2 extends AbstractRaidMob {

    /** How the raider's model holds its arms. */
    private Pose armPose = Pose.CROSSED;

    public Pose getArmPose() {
        return armPose;
    }

    public void setArmPose(Pose armPose) {
        this.armPose = armPose;
    }
}
