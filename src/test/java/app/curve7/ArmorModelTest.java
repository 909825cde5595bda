package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;

/** The tall thin biped: its limb swing is halved and held within 0.4 either way. */
class ArmorModelTest {

    private final ArmorModel<Creature> model = new ArmorModel<>(0.0F);

    private void pose(float leftArm, float rightArm, float leftLeg, float rightLeg) {
        model.leftArm.rotateAngleX = leftArm;
        model.rightArm2.rotateAngleX = rightArm;
        model.leftLeg.rotateAngleX = leftLeg;
        model.rightLeg2.rotateAngleX = rightLeg;
        model.setRotationAngles(new Creature(), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Test
    void theInheritedSwingIsHalvedAndCappedAtFourTenths() {
        pose(1.2F, 0.6F, -1.2F, -0.2F);
        assertEquals(0.4F, model.leftArm.rotateAngleX, 1e-6);
        assertEquals(0.3F, model.rightArm2.rotateAngleX, 1e-6);
        assertEquals(-0.4F, model.leftLeg.rotateAngleX, 1e-6);
        assertEquals(-0.1F, model.rightLeg2.rotateAngleX, 1e-6);
    }

    @Test
    void sneakingLowersTheArmsPastTheCap() {
        model.sneak = true;
        pose(1.2F, 1.2F, 0.0F, 0.0F);
        assertEquals(-0.5F, model.leftArm.rotateAngleX, 1e-6);
        assertEquals(-0.5F, model.rightArm2.rotateAngleX, 1e-6);
    }
}
