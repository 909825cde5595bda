package render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import ai.memory.goal.AnimalEntity;
import app.curve8.ModelPart;

class SpiderModelTest {

    private final SpiderModel<AnimalEntity> model = new SpiderModel<>();

    private ModelPart[] parts() {
        Iterator<ModelPart> it = model.getParts().iterator();
        return new ModelPart[] {it.next(), it.next(), it.next()};
    }

    @Test
    void theBodySwaysWithTheLimbSwingCappedAtAQuarterAndTheNecksMoveInOppositePhase() {
        AnimalEntity mob = new AnimalEntity();
        float swing = 1.0F;
        model.setRotationAngles(mob, swing, 0.25F, 0.0F, 0.0F, 0.0F);
        ModelPart[] parts = parts();
        ModelPart body = parts[0];
        ModelPart neckRight = parts[1];
        ModelPart neckLeft = parts[2];
        // the model reads sine and cosine from a table, close to the exact values
        float sway = body.rotateAngleZ;
        assertEquals(0.1F * (float) Math.sin(1.5F) * 4.0F * 0.25F, sway, 1.0E-3F);
        assertEquals(2.0F - 4.0F * (float) Math.cos(1.5F) * 0.25F, body.rotationPointY, 1.0E-3F);
        assertEquals(-neckRight.rotateAngleX, neckLeft.rotateAngleX, 1.0E-5F);

        // a wider swing moves no further than a quarter does
        model.setRotationAngles(mob, swing, 1.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(sway, body.rotateAngleZ, 1.0E-6F);
        // standing still, the body does not sway
        model.setRotationAngles(mob, swing, 0.0F, 40.0F, 0.0F, 0.0F);
        assertEquals(0.0F, body.rotateAngleZ, 0.0F);
        assertEquals(2.0F, body.rotationPointY, 0.0F);
    }

    @Test
    void theBodyTurnsWithTheHeadUnlessTheMobHasActiveParts() {
        AnimalEntity mob = new AnimalEntity();
        ModelPart body = parts()[0];
        model.setRotationAngles(mob, 0.0F, 0.0F, 0.0F, 90.0F, 45.0F);
        assertEquals((float) Math.toRadians(45.0), body.rotateAngleX, 1.0E-5F);
        assertEquals((float) Math.toRadians(90.0), body.rotateAngleY, 1.0E-5F);
        mob.getActiveParts().add("part");
        model.setRotationAngles(mob, 0.0F, 0.0F, 0.0F, 90.0F, 45.0F);
        assertEquals(0.0F, body.rotateAngleX, 0.0F);
        assertEquals(0.0F, body.rotateAngleY, 0.0F);
    }
}
