// Stand-in for the host engine's arm animations of armed models: turns a model's two arms to hold and use a weapon.
package app.codec;

import app.curve8.ModelPart;
import app.render.Entity;

public final class PoseAnimator {

    private static final float QUARTER_TURN = (float) (Math.PI / 2.0);

    private PoseAnimator() {
    }

    /** Both arms reach forward, and swing down and back as the attack runs from 0 to 1. */
    public static void animateAttack(ModelPart left, ModelPart right, Entity entity, float attackTime,
        float ageInTicks) {
        float angle = -QUARTER_TURN + (float) Math.sin(attackTime * Math.PI) * QUARTER_TURN;
        left.xRot = angle;
        right.xRot = angle;
        left.yRot = 0.0F;
        right.yRot = 0.0F;
        left.zRot = 0.0F;
        right.zRot = 0.0F;
    }

    /** Both arms point the weapon where the head looks. */
    public static void holdCrossbow(ModelPart left, ModelPart right, ModelPart head, boolean rightHanded) {
        left.xRot = head.xRot - QUARTER_TURN;
        right.xRot = head.xRot - QUARTER_TURN;
        left.yRot = head.yRot;
        right.yRot = head.yRot;
    }

    /** Both arms hold the weapon level in front of the body while it is loaded. */
    public static void chargeCrossbow(ModelPart left, ModelPart right, Entity entity, boolean rightHanded) {
        left.xRot = -QUARTER_TURN;
        right.xRot = -QUARTER_TURN;
        left.yRot = 0.0F;
        right.yRot = 0.0F;
    }
}
