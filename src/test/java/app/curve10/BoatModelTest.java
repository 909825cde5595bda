package app.curve10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.collect.ImmutableList;

import app.curve8.ModelPart;
import app.math.Level2;
import app.sampling.Pose;

class BoatModelTest {

    private final BoatModel<Level2> model = new BoatModel<>(0.0F, 0.0F, 64, 64);
    private final Level2 raider = new Level2();
    private final List<ModelPart> parts = ImmutableList.copyOf(model.getParts());
    private final ModelPart arm = parts.get(4);
    private final ModelPart leftPaddle = parts.get(5);
    private final ModelPart rightPaddle = parts.get(6);

    @Test
    void thePaddlesSwingHalfATurnApartAndCrossedArmsHideThem() {
        for (float limbSwing : new float[] {0.0F, 1.0F, 2.5F}) {
            model.setAngles(raider, limbSwing, 0.8F, 0.0F, 0.0F, 0.0F);
            assertEquals((float) Math.cos(limbSwing * 0.6662F) * 0.8F, rightPaddle.xRot, 1e-3F);
            assertEquals(-rightPaddle.xRot, leftPaddle.xRot, 1e-5F);
        }
        assertTrue(arm.visible);
        assertFalse(leftPaddle.visible);
        assertFalse(rightPaddle.visible);
    }

    @Test
    void seatedThePaddlesTiltAndAimingTheyFollowTheHead() {
        model.isSitting = true;
        raider.setArmPose(Pose.BOW_AND_ARROW);
        model.setAngles(raider, 1.0F, 1.0F, 0.0F, 90.0F, 30.0F);
        float pitch = 30.0F * 0.017453292F;
        float yaw = 90.0F * 0.017453292F;
        assertEquals(-1.5707964F + pitch, leftPaddle.xRot, 1e-5F);
        assertEquals(-0.9424779F + pitch, rightPaddle.xRot, 1e-5F);
        assertEquals(yaw - 0.4F, rightPaddle.yRot, 1e-5F);
        assertTrue(leftPaddle.visible);
        assertFalse(arm.visible);
    }
}
