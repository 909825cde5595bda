package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.collect.ImmutableList;

import app.curve8.ModelPart;
import app.curve9.Canvas;

/** The small quadruped model, posed as the renderer poses it for its entity. */
class CreatureModelTest {

    private final CreatureModel<Canvas> model = new CreatureModel<>();

    private final Canvas creature = new Canvas();

    /** The body, then the right and left front legs and the right and left hind legs. */
    private List<ModelPart> bodyAndLegs() {
        return ImmutableList.copyOf(model.getBodyParts());
    }

    @Test
    void aSittingCreatureHasItsBodyRolledAQuarterTurnAndAllFourLegsHidden() {
        creature.setSitting(true);
        model.applyPoseAnimation(creature, 0.0F, 0.0F, 0.0F);
        List<ModelPart> parts = bodyAndLegs();
        assertEquals(-Math.PI / 2, parts.get(0).rotateAngleZ, 1e-6);
        for (ModelPart leg : parts.subList(1, 5)) {
            assertFalse(leg.showModel);
        }
    }

    @Test
    void onItsFeetAgainItsLegsShowAndSwingInCrossedPairs() {
        creature.setSitting(true);
        model.applyPoseAnimation(creature, 0.0F, 0.0F, 0.0F);
        creature.setSitting(false);
        model.applyPoseAnimation(creature, 1.0F, 1.0F, 0.0F);
        List<ModelPart> parts = bodyAndLegs();
        float swing = (float) Math.cos(0.6662F) * 1.4F;
        assertEquals(0.0F, parts.get(0).rotateAngleZ);
        for (ModelPart leg : parts.subList(1, 5)) {
            assertTrue(leg.showModel);
        }
        assertEquals(swing, parts.get(1).rotateAngleX, 1e-3);
        assertEquals(-swing, parts.get(2).rotateAngleX, 1e-3);
        assertEquals(-swing, parts.get(3).rotateAngleX, 1e-3);
        assertEquals(swing, parts.get(4).rotateAngleX, 1e-3);
    }

    @Test
    void theRenderersPoseCallsReachTheModelsOwnForms() {
        creature.setSitting(true);
        model.translate(creature, 0.0F, 0.0F, 0.0F);
        assertEquals(-Math.PI / 2, bodyAndLegs().get(0).rotateAngleZ, 1e-6);
        creature.setSitting(false);
        model.rotate(creature, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F);
        assertEquals(Math.PI / 2, model.head.rotateAngleY, 1e-5);
    }

    @Test
    void theHeadFollowsTheViewUnlessTheCreatureSits() {
        model.animateState(creature, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F);
        assertEquals(Math.PI / 2, model.head.rotateAngleY, 1e-5);
        creature.setSitting(true);
        model.animateState(creature, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F);
        assertEquals(-2.0943952F, model.head.rotateAngleY, 1e-6);
    }
}
