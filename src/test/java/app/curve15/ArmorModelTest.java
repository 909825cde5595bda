package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.collect.Lists;

import app.curve.Frame;
import app.curve13.Limb;
import app.curve8.ModelPart;
import app.render4.BufferSource;
import app.search2.SplinePath;

class ArmorModelTest {

    private static final float DEGREE = (float) Math.PI / 180F;

    private final ArmorModel model = new ArmorModel();

    private final Frame frame = new Frame();

    private Limb poseFor(boolean idle, boolean primary, boolean secondary) {
        frame.setActivity(idle, primary, secondary);
        model.translate(frame, 0.0F, 0.0F, 0.0F);
        return model.getLimb();
    }

    @Test
    void anIdleFrameTakesTheIdlePose() {
        assertEquals(Limb.IDLE, poseFor(true, true, true));
    }

    @Test
    void aBusyFrameTakesThePrimaryThenTheSecondaryPoseElseTheDefaultOne() {
        assertEquals(Limb.PRIMARY, poseFor(false, true, true));
        assertEquals(Limb.SECONDARY, poseFor(false, false, true));
        assertEquals(Limb.DEFAULT, poseFor(false, false, false));
    }

    @Test
    void sevenPartsAreDrawnAndTheHeadGroupTurnsWithTheLook() {
        List<ModelPart> parts = Lists.newArrayList(model.getBodyParts());
        assertEquals(7, parts.size());

        frame.setActivity(false, true, false);
        model.rotate(frame, 0.0F, 0.0F, 10.0F, 90.0F, -30.0F);
        assertEquals(Limb.PRIMARY, model.getLimb());
        assertEquals(90.0F * DEGREE, parts.get(4).rotateAngleY, 1e-6F);
        assertEquals(-30.0F * DEGREE, parts.get(4).rotateAngleX, 1e-6F);
    }

    @Test
    void carriedOnAnotherModelItIsDrawnInTheRootPose() {
        model.renderArmor(new SplinePath(), new BufferSource(), 15, 0, 0.0F, 0.0F, 45.0F, 0.0F, 2);
        assertEquals(Limb.root, model.getLimb());
        assertEquals(45.0F * DEGREE, Lists.newArrayList(model.getBodyParts()).get(4).rotateAngleY, 1e-6F);
    }
}
