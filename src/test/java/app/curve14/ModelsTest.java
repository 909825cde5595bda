package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.collect.Lists;

import app.ai.goal.PatrolCreature;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve8.ModelPart;
import app.render.Entity;
import app.search2.EntityType;

class ModelsTest {

    private static final float DEGREE = (float) Math.PI / 180.0F;

    private static Object field(Object model, String name) throws Exception {
        Field field = model.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(model);
    }

    @Test
    void theSwimmersTwelveSpikesComeInByTheAmountAndItsEyeTurnsToTheCreatureItIsAfter() throws Exception {
        World world = new World();
        PatrolCreature swimmer = new PatrolCreature(new EntityType<>("swimmer", null, 0.85F, 0.85F), world);
        WingModel model = new WingModel();
        ModelPart[] spikes = (ModelPart[]) field(model, "wingSegments");
        ModelPart eye = (ModelPart) field(model, "head");

        // spikes all the way in: the amount is 0.55, and the offsets of 8 shrink to about 3.6
        model.animateWings(swimmer, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(8.0F * (0.45F + (float) Math.sin(2.0) * 0.01F), spikes[2].rotationPointX, 1e-5F);
        assertEquals(3.6F, spikes[2].rotationPointX, 0.1F);
        assertEquals(16.0F - 8.0F * 0.45F, spikes[0].rotationPointY, 0.01F);
        // spikes out by the end of the tick: no amount, the offsets stay at 8
        swimmer.setPose(1.0F, 0.0F);
        model.animateWings(swimmer, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        assertEquals(8.0F, spikes[2].rotationPointX, 0.1F);

        // a creature it is after, below it and to its side, pulls the eye down and aside
        Creature prey = new Creature(new EntityType<>("prey", null, 0.6F, 1.8F), world);
        // both have stood where they are since the last tick
        for (int i = 0; i < 2; i++) {
            prey.setPosition(4.0, 60.0, 0.0);
            swimmer.setPosition(0.0, 64.0, 0.0);
        }
        swimmer.setActiveCreature(prey);
        model.animateWings(swimmer, 0.0F, 0.0F, 0.0F, 10.0F, 20.0F);
        assertEquals(1.0F, eye.rotationPointY);
        assertEquals(-8.25F, eye.rotationPointZ);
        assertEquals(2.0F, Math.abs(eye.rotationPointX), 1e-4F);
        assertEquals(10.0F * DEGREE, model.getParts().iterator().next().rotateAngleX, 1e-6F);
    }

    @Test
    void theCartsInnerPlaneSinksByTheValueAndItIsMadeOfSixParts() {
        HumanoidModel<Entity> cart = new HumanoidModel<>();
        cart.setRotationAngles(new Entity(), 0.0F, 0.0F, 1.5F, 0.0F, 0.0F);
        List<ModelPart> parts = Lists.newArrayList(cart.getParts());
        assertEquals(6, parts.size());
        assertEquals(2.5F, parts.get(5).offsetY);
    }

    @Test
    void theNoseBobsWithTheWalkAndDropsWhileSneaking() {
        PlayerModelRenderer<Entity> model = new PlayerModelRenderer<>(0.0F);
        Entity walker = new Entity();
        walker.tickCount = 7;
        walker.walkSpeed = 1.0F;
        model.setupAnim(walker, 0.0F, 0.0F, 7.0F, 30.0F, 0.0F);
        ModelPart nose = model.getArmModel();
        // sin(0.07) * 4.5 degrees, about 0.31 degrees
        assertEquals((float) Math.sin(0.07) * 4.5F * DEGREE, nose.xRot, 1e-5F);
        assertEquals(0.31F, nose.xRot / DEGREE, 0.01F);
        assertEquals((float) Math.cos(0.07) * 2.5F * DEGREE, nose.yRot, 1e-5F);
        assertEquals(-2.0F, nose.getPointY());
        assertEquals(30.0F * DEGREE, model.head.yRot, 1e-6F);

        model.setSneaking(true);
        model.setupAnim(walker, 0.0F, 0.0F, 7.0F, 0.0F, 0.0F);
        assertEquals(-0.9F, nose.xRot);
        assertEquals(1.0F, nose.getPointY());
        assertEquals(-1.5F, nose.getPointZ());
    }
}
