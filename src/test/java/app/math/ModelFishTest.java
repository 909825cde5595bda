package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import app.curve8.ModelPart;
import app.render.Entity;

class ModelFishTest {

    private final ModelFish<Entity> model = new ModelFish<>();

    private final Entity fish = new Entity();

    private ModelPart part(String name) throws Exception {
        Field field = ModelFish.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ModelPart) field.get(model);
    }

    private ModelPart body() {
        return model.getParts().iterator().next();
    }

    @Test
    void aMovingFishSwingsItsTailAndTheTipTwiceAsFar() throws Exception {
        fish.setMotion(0.1F, 0.0F, 0.0F);
        float age = 7.0F;
        model.setRotationAngles(fish, 0, 0, age, 90.0F, 10.0F);

        float swing = (float) Math.sin(age * 0.3F);
        assertEquals(-0.1F * swing, part("tail").xRot, 1e-3F);
        assertEquals(-0.2F * swing, part("tailTip").xRot, 1e-3F);
        assertEquals((float) Math.toRadians(10.0) - 0.05F - 0.05F * swing, body().xRot, 1e-3F);
        assertEquals((float) Math.toRadians(90.0), body().yRot, 1e-5F);
    }

    @Test
    void aStillFishOnlyFollowsItsHeadAndKeepsItsTailAtRest() throws Exception {
        fish.setMotion(0.0F, -0.5F, 0.0F);
        model.setRotationAngles(fish, 0, 0, 7.0F, 0.0F, 20.0F);

        assertEquals((float) Math.toRadians(20.0), body().xRot, 1e-5F);
        assertEquals(-0.10471976F, part("tail").xRot, 1e-6F);
        assertEquals(0.0F, part("tailTip").xRot);
    }
}
