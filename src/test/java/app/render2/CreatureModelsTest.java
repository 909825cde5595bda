package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve20.World;
import app.curve7.Level5;
import app.curve8.ModelPart;
import app.curve11.AgeableCreature;
import app.curve19.AbstractChestedHorse;
import app.geometry.LivingEntity2;
import app.render4.BufferSource;
import app.search2.EntityType;
import app.search2.SplinePath;
import app6.Cube;

/** The player-like biped, the horned creature and the chested mount, posed as their renderers pose them. */
class CreatureModelsTest {

    private static float width(ModelPart part) {
        Cube box = part.getRandomCube(new Random(0));
        return box.maxX - box.minX;
    }

    @Test
    void slimArmsAreThreeWideAndPivotHalfAUnitLower() {
        CreatureModel<Creature> slim = new CreatureModel<>(0.0F, true);
        CreatureModel<Creature> wide = new CreatureModel<>(0.0F, false);
        assertEquals(3.0F, width(slim.leftArm));
        assertEquals(3.0F, width(slim.leftArmLayer));
        assertEquals(2.5F, slim.leftArm.rotationPointY);
        assertEquals(4.0F, width(wide.leftArm));
        assertEquals(2.0F, wide.leftArm.rotationPointY);
    }

    @Test
    void theOverlaysTakeTheirBasePartsPoseEachFrameAndStuckItemsGoOnOneOfTheParts() {
        CreatureModel<Creature> model = new CreatureModel<>(0.0F, false);
        model.leftArm.rotateAngleX = 0.7F;
        model.rightLeg.rotateAngleZ = -0.3F;
        model.torso.rotateAngleY = 0.2F;
        model.rotate(new Creature(), 0.0F, 0.0F, 10.0F, 0.0F, 0.0F);
        assertEquals(0.7F, model.leftArmLayer.rotateAngleX);
        assertEquals(-0.3F, model.rightLegLayer.rotateAngleZ);
        assertEquals(0.2F, model.tail.rotateAngleY);

        // stuck items go on the parts this model made, not on the biped's own right leg
        Random random = new Random(3);
        List<ModelPart> picked = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            picked.add(model.randomPart(random));
        }
        assertTrue(picked.contains(model.leftArm) && picked.contains(model.tail));
        assertTrue(!picked.contains(model.rightLeg));
    }

    @Test
    void theBipedIsDrawnPartByPart() {
        CreatureModel<Creature> model = new CreatureModel<>(0.0F, false);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        model.render(new SplinePath(), buffer, 0xF000F0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
        int parts = 0;
        for (ModelPart part : model.getParts()) {
            parts++;
        }
        // One box a part, six faces a box, four corners a face.
        assertEquals(parts * 24, buffer.getCalls().get(0).size());
    }

    /** The horned creature's parts, in the order it makes them. */
    private static final class Parts extends CreatureModel2 {
        List<ModelPart> made;

        @Override
        public void accept(ModelPart part) {
            if (made == null) {
                made = new ArrayList<>();
            }
            made.add(part);
        }
    }

    @Test
    void aGrownCreatureSwingsItsArmsWithinAQuarterTurnAndItsForearmsHalfAsFar() {
        Parts model = new Parts();
        // body, two horns, head, left arm, left forearm, right arm, right forearm
        ModelPart leftArm = model.made.get(4);
        ModelPart leftForearm = model.made.get(5);
        ModelPart rightArm = model.made.get(6);
        LivingEntity2 grown = new LivingEntity2(new EntityType<>("horned", null, 0.6F, 0.6F), new World());
        for (int age = 0; age < 200; age++) {
            model.animate((app.render.Entity) grown, 0.5F, 1.0F, age, 0.0F, 0.0F);
            assertTrue(Math.abs(leftArm.yRot) <= Math.PI * 0.25 + 1e-6, "age " + age);
            assertEquals(-leftArm.yRot, rightArm.yRot);
            assertEquals(leftArm.yRot * 0.5F, leftForearm.yRot);
        }
    }

    /** A chested mount of the plain kind. */
    private static final class Mule extends AbstractChestedHorse {
        static final EntityType<Mule> TYPE = new EntityType<>("mule", (type, world) -> new Mule((Level5) world), 1.4F, 1.6F);

        Mule(Level5 level) {
            super(TYPE, level);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    /** The vertices of the mount's body, its side boxes among them where they show. */
    private static int bodyVertices(WingModel<Mule> model) {
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        model.head.render(new SplinePath(), buffer, 0xF000F0, 0);
        return buffer.getCalls().get(0).size();
    }

    @Test
    void theSideBoxesShowOnlyOnAMountThatCarriesAChest() {
        WingModel<Mule> model = new WingModel<>(0.0F);
        Mule mule = new Mule(new Level5());
        model.setupAnim(mule, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        int without = bodyVertices(model);

        mule.setChest(true);
        model.setupAnim(mule, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(without + 2 * 6 * 4, bodyVertices(model), "two boxes of six four-cornered faces");
    }
}
