package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.collect.Lists;

import app.curve8.ModelPart;
import app.render.Entity;
import app5.Mob2;

class ModelsTest {

    private final Mob2 mob = new Mob2();

    /** Poses the four-legged model as its renderer does each frame; its body parts come back in order. */
    private static List<ModelPart> pose(QuadrupedModel<Mob2> model, Mob2 mob, float limbSwing, float amount) {
        model.translate(mob, limbSwing, amount, 0.0F);
        return Lists.newArrayList(model.getBodyParts());
    }

    @Test
    void aStandingQuadrupedKeepsItsLegsAtRestWithoutSwingAndMovesThemInDiagonalPairs() {
        QuadrupedModel<Mob2> model = new QuadrupedModel<>();
        // body, left front, right front, left hind, right hind, neck, tail
        List<ModelPart> parts = pose(model, mob, 0.0F, 0.0F);
        for (ModelPart leg : parts.subList(1, 5)) {
            assertEquals(0.0F, leg.xRot, 1e-6);
        }
        assertEquals(1.5707964F, parts.get(0).xRot);

        parts = pose(model, mob, 0.0F, 1.0F);
        assertEquals(1.4F, parts.get(1).xRot, 1e-5);
        assertEquals(-1.4F, parts.get(2).xRot, 1e-5);
        assertEquals(-1.4F, parts.get(3).xRot, 1e-5);
        assertEquals(1.4F, parts.get(4).xRot, 1e-5);
        assertEquals(1.4F, parts.get(5).yRot, 1e-5);
    }

    @Test
    void sittingStillsTheNeckAndRidingFoldsTheBody() {
        QuadrupedModel<Mob2> model = new QuadrupedModel<>();
        mob.setSitting(true);
        assertEquals(0.0F, pose(model, mob, 0.0F, 1.0F).get(5).yRot);

        mob.startRiding(new Mob2());
        List<ModelPart> parts = pose(model, mob, 0.0F, 1.0F);
        assertEquals(0.7853982F, parts.get(0).xRot);
        assertEquals(4.712389F, parts.get(1).xRot);
        assertEquals(18.0F, parts.get(0).getPointY());
    }

    @Test
    void theWalkingBodyEasesItsLegsOpenAsItBeginsToWalk() {
        WalkingBodyModel<Entity> model = new WalkingBodyModel<>();
        model.setRotationAngles((Entity) mob, 0.25F, 0.0F, 0.0F, 0.0F, 0.0F);
        // head, left leg, right leg
        List<ModelPart> parts = Lists.newArrayList(model.getParts());
        assertEquals(Math.PI - 0.875 * 0.35 * Math.PI, parts.get(1).xRot, 1e-5);
        assertEquals(Math.PI + 0.875 * 0.35 * Math.PI, parts.get(2).xRot, 1e-5);
        float bob = (float) ((0.25 + Math.cos(0.25 * 2.7)) * 0.6 * 12.0);
        assertEquals(24.0F - bob, parts.get(0).y, 1e-3);

        // from half a swing on the legs stand straight
        model.setRotationAngles((Entity) mob, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(Math.PI, parts.get(1).xRot, 1e-5);
        assertEquals(Math.PI, parts.get(2).xRot, 1e-5);
    }
}
