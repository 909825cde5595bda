package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve8.ModelPart;
import app.geometry2.LivingEntity;
import app.search2.EntityType;

class ModelsTest {

    private static final float PI = (float) Math.PI;

    @Test
    void threeHeadedModelSwaysItsRibsWithAgeAndTurnsTheSideHeadsWithTheEntity() {
        AnimalModel<LivingEntity> model = new AnimalModel<>(0.0F);
        LivingEntity entity = new LivingEntity(new EntityType<>("beast", null, 0.9F, 3.5F), null);
        model.animateParts(entity, 0.0F, 0.0F, 0.0F, 90.0F, -30.0F);
        ModelPart[] parts = model.getPartList().toArray(new ModelPart[0]);
        ModelPart ribs = parts[4];
        ModelPart tail = parts[5];
        assertEquals(0.065F * PI, ribs.yRot, 1e-6F);
        assertEquals(0.265F * PI, tail.yRot, 1e-6F);
        assertEquals(6.9F + (float) Math.sin(0.065F * PI) * 10.0F, tail.getPointY(), 1e-2F);
        assertEquals(-0.5F + (float) Math.cos(0.065F * PI) * 10.0F, tail.getPointZ(), 1e-2F);
        assertEquals(PI / 2, parts[0].xRot, 1e-6F);
        assertEquals(-PI / 6, parts[0].yRot, 1e-6F);

        // at a quarter of the sway period the ribs reach their widest turn
        model.animateParts(entity, 0.0F, 0.0F, 5.0F * PI, 90.0F, 0.0F);
        assertEquals(0.115F * PI, ribs.yRot, 1e-5F);

        entity.bodyYaw = 10.0F;
        entity.setHeadRotation(0, 40.0F, 5.0F);
        entity.setHeadRotation(1, -20.0F, -5.0F);
        model.rotate(entity, 0.0F, 0.0F, 0.0F, 90.0F, -30.0F);
        assertEquals(30.0F * PI / 180.0F, parts[1].xRot, 1e-6F);
        assertEquals(5.0F * PI / 180.0F, parts[1].yRot, 1e-6F);
        assertEquals(-30.0F * PI / 180.0F, parts[2].xRot, 1e-6F);
        assertEquals(-5.0F * PI / 180.0F, parts[2].yRot, 1e-6F);
        // the centre head is animateParts' alone
        assertEquals(PI / 2, parts[0].xRot, 1e-6F);
    }

    @Test
    void shellModelRaisesItsLidWithThePeekAmountAndTurnsItsHead() {
        CritterModel<app.path.World> model = new CritterModel<>();
        app.path.World shell = new app.path.World(new EntityType<>("shell", null, 1.0F, 1.0F), null);
        model.setRotationAngles(shell, 0.0F, 0.0F, 0.0F, 0.0F, 90.0F);
        ModelPart body = bodyOf(model);
        assertEquals(24.0F, body.rotationPointY, 1e-4F);
        assertEquals(0.0F, body.rotateAngleX);
        assertEquals(90.0F * 0.017453292F, model.getTail().rotateAngleX, 1e-6F);

        shell.setPeek(1.0F);
        shell.setPeek(1.0F);
        model.setRotationAngles(shell, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(8.0F, body.rotationPointY, 1e-4F);
        assertEquals(2.0F * PI, body.rotateAngleX, 1e-4F);

        // halfway through a tick from open to shut the peek is 0.5: the lid is level, tilted pi / 8
        shell.setPeek(0.0F);
        model.setRotationAngles(shell, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F);
        assertEquals(PI / 8, body.rotateAngleX, 1e-3F);
    }

    private static ModelPart bodyOf(CritterModel<?> model) {
        java.util.Iterator<ModelPart> parts = model.getParts().iterator();
        parts.next();
        return parts.next();
    }
}
