package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.geom.ModelBase;
import app.render.Entity;
import app.render2.PathContext;

class QuadrupedModelTest {

    private final QuadrupedModel<PathContext> model = new QuadrupedModel<>(6, 0.0F);

    private final PathContext mob = new PathContext();

    /** Poses the model for the mob as a renderer does: first the living animations, then the angles. */
    @SuppressWarnings("rawtypes")
    private void pose(float age) {
        ModelBase renderersModel = model;
        renderersModel.setLivingAnimations((Entity) mob, 0.0F, 0.0F, 1.0F);
        renderersModel.setRotationAngles((Entity) mob, 0.0F, 0.0F, age, 0.0F, 0.0F);
    }

    @Test
    void aHurtEntityShakesItsHead() {
        mob.setOnGround(true);
        mob.hurtTime = 5;
        pose(10.0F);
        assertEquals(0.35 * Math.sin(6.0), model.head.rotateAngleZ, 1e-3);
        assertEquals(0.35 * Math.sin(6.0), model.head.rotateAngleY, 1e-3);
        assertEquals(0.75 * Math.sin(3.0), model.leg4.rotateAngleX, 1e-3);
    }

    @Test
    void theAttackSwingsTheHeadDownOverFourteenTicksAndBackUpOverFive() {
        mob.setOnGround(true);
        mob.setAttacking(true);
        mob.setAttackTicks(7);
        pose(0.0F);
        assertEquals(-Math.PI / 8, model.head.rotateAngleX, 1e-5);

        mob.setAttackTicks(17);
        pose(0.0F);
        assertEquals(-Math.PI / 4 + Math.PI / 4 * 0.4, model.head.rotateAngleX, 1e-5);

        // from tick 20 on the head pitch is left as it was
        model.head.rotateAngleX = 0.123F;
        mob.setAttackTicks(20);
        pose(0.0F);
        assertEquals(0.123F, model.head.rotateAngleX);
    }

    @Test
    void lyingDownBlockingWinsOverCrouchingAndWalkingThenSetsTheLegs() {
        mob.setOnGround(true);
        mob.setAnimation(1.0F, 0.0F, 0.0F);
        mob.setCrouching(true);
        mob.setBlocking(true);
        pose(4.0F);
        assertEquals(2.1707964F, model.head.rotateAngleX, 1e-6);
        assertEquals(-0.9F, model.leg3.rotateAngleX, 1e-6);
        assertEquals(0.5707964F, model.leg1.rotateAngleY, 1e-6);

        // walking afterwards takes over the leg pitch
        mob.setAnimation(1.0F, 0.5F, 0.0F);
        pose(4.0F);
        assertEquals(0.3 * Math.sin(1.0), model.leg3.rotateAngleX, 1e-3);
    }

    @Test
    void onlyAMobOffTheGroundRollsItsHeadTowardsTheFallPose() {
        mob.setOnGround(true);
        mob.setAnimation(0.0F, 0.0F, 1.0F);
        pose(2.0F);
        assertEquals(0.0F, model.leg1.rotateAngleX);

        mob.setOnGround(false);
        pose(2.0F);
        assertEquals(-0.5 * Math.sin(1.0), model.leg1.rotateAngleX, 1e-3);
        assertEquals(2.0561945F, model.head.rotateAngleX, 1e-5);
    }
}
