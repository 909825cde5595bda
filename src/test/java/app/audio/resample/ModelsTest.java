package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve14.AbstractSkinnedPlayer;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve8.ModelPart;
import app.geometry.TamableCanine;
import app.search2.EntityType;

/** The wing model and the four-legged pet model, posed as their renderers pose them each frame. */
class ModelsTest {

    private static final float REST = 0.2617994F;

    private static ModelPart[] arms(ArmPoseModel<?> model) {
        Iterator<ModelPart> parts = model.getParts().iterator();
        return new ModelPart[] {parts.next(), parts.next()};
    }

    @Test
    void aWearerThatNeitherHoldsNorAttacksGetsTheRestPoseMirroredOnTheRight() {
        ArmPoseModel<Creature> model = new ArmPoseModel<>();
        model.animateArm(new Creature(), 0F, 0F, 0F, 0F, 0F);
        ModelPart[] arms = arms(model);
        assertEquals(REST, arms[0].xRot, 1e-6);
        assertEquals(-REST, arms[0].yRot, 1e-6);
        assertEquals(0.0F, arms[0].zRot, 1e-6);
        assertEquals(5.0F, arms[0].pivotX, 1e-6);
        assertEquals(REST, arms[1].xRot, 1e-6);
        assertEquals(REST, arms[1].yRot, 1e-6);
        assertEquals(-5.0F, arms[1].pivotX, 1e-6);
        assertEquals(0.0F, arms[1].pivotY, 1e-6);
    }

    @Test
    void theRenderersPoseCallReachesTheWingModelsPose() {
        ArmPoseModel<Creature> model = new ArmPoseModel<>();
        model.rotate(new Creature(), 0F, 0F, 0F, 0F, 0F);
        assertEquals(REST, arms(model)[1].yRot, 1e-6);
    }

    @Test
    void anAttackingWearerTakesTheAttackPose() {
        ArmPoseModel<Creature> model = new ArmPoseModel<>();
        Creature wearer = new Creature();
        wearer.setAttacking(true);
        model.animateArm(wearer, 0F, 0F, 0F, 0F, 0F);
        ModelPart[] arms = arms(model);
        assertEquals(0.6981317F, arms[0].xRot, 1e-6);
        assertEquals(-(float) Math.PI / 4, arms[0].yRot, 1e-6);
        assertEquals(0.08726646F, arms[0].zRot, 1e-6);
        assertEquals(3.0F, arms[0].pivotY, 1e-6);
        assertEquals(-0.08726646F, arms[1].zRot, 1e-6);
        assertEquals(3.0F, arms[1].pivotY, 1e-6);
    }

    @Test
    void aHoldingWearerBlendsTowardTheHoldingPoseByHowFarItLooksAlongMinusX() {
        ArmPoseModel<Creature> model = new ArmPoseModel<>();
        Creature wearer = new Creature();
        wearer.setStack(ActionResult.DEFAULT, new ItemStack(new Base(null)));
        wearer.setAttacking(true);
        // looking along +z: the full holding pose, never the attack pose
        model.animateArm(wearer, 0F, 0F, 0F, 0F, 0F);
        assertEquals(0.34906584F, arms(model)[0].xRot, 1e-6);
        assertEquals(-1.5707964F, arms(model)[0].yRot, 1e-6);
        assertEquals(0.0F, arms(model)[0].pivotY, 1e-6);
        // looking half along -x: scale 1 - 0.5^1.5
        wearer.yaw = 30.0F;
        model.animateArm(wearer, 0F, 0F, 0F, 0F, 0F);
        float scale = 1.0F - (float) Math.pow(0.5, 1.5);
        assertEquals(scale * 0.34906584F + (1 - scale) * REST, arms(model)[0].xRot, 1e-5);
    }

    @Test
    void aPlayersWingsEaseATenthOfTheWayEachFrame() {
        ArmPoseModel<Creature> model = new ArmPoseModel<>();
        AbstractSkinnedPlayer player = new AbstractSkinnedPlayer();
        model.animateArm(player, 0F, 0F, 0F, 0F, 0F);
        assertEquals(0.1F * REST, player.capeX, 1e-6);
        assertEquals(-0.1F * REST, player.capeZ, 1e-6);
        assertEquals(player.capeX, arms(model)[0].xRot, 1e-6);
        assertEquals(player.capeZ, arms(model)[0].yRot, 1e-6);
        model.animateArm(player, 0F, 0F, 0F, 0F, 0F);
        assertEquals(0.19F * REST, player.capeX, 1e-6);
    }

    /** A pet of the canine kind, for the model to pose. */
    static final class Pet extends TamableCanine {
        Pet() {
            super(null, new World());
        }
    }

    @Test
    void aSittingPetIsPosedUprightAndAStandingOneKeepsItsBodyLevel() {
        QuadrupedModel<Pet> model = new QuadrupedModel<>();
        Pet pet = new Pet();
        model.rotate(pet, 0F, 0F, pet.tickCount, 0F, 0F);
        assertEquals((float) Math.PI / 2, model.body.xRot, 1e-6);
        assertEquals(9.0F, model.body.yRot, 1e-6);
        assertEquals(14.0F, model.leftLeg.yRot, 1e-6);
        assertEquals(model.leftLeg.zRot, model.rightLeg.zRot, 1e-6);
        assertEquals(10.0F, model.head.yRot, 1e-6);

        pet.setSitting(true);
        model.rotate(pet, 0F, 0F, pet.tickCount, 0F, 0F);
        assertEquals((float) Math.PI / 2 - (float) Math.PI * 0.35F, model.body.xRot, 1e-6);
        assertEquals(11.0F, model.body.yRot, 1e-6);
        assertEquals(-6.0F, model.leftLeg.yRot, 1e-6);
        assertEquals(-4.0F, model.rightLeg.zRot, 1e-6);
    }
}
