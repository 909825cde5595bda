package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve17.FishHookEntity;
import app.curve8.ModelPart;
import app.render.Entity8;

/** The rod-ring model and the display-stand model, posed as their renderers pose them each frame. */
class ModelsTest {

    private static List<ModelPart> parts(Iterable<ModelPart> iterable) {
        List<ModelPart> list = new ArrayList<>();
        iterable.forEach(list::add);
        return list;
    }

    @Test
    void atAge0TheFirstRodOfTheOuterRingStandsNineOutOnZAndEachRingCirclesLevelAroundTheHead() {
        SegmentedModel<Entity8> model = new SegmentedModel<>();
        model.setRotationAngles(new Entity8(), 0.0F, 0.0F, 0.0F, 90.0F, 0.0F);
        List<ModelPart> parts = parts(model.getParts());
        // the head, then twelve rods
        assertEquals(13, parts.size());
        ModelPart rod = parts.get(1);
        assertEquals(0.0F, rod.posX, 1e-6F);
        assertEquals(-2.0F, rod.posY, 1e-6F);
        assertEquals(9.0F, rod.posZ, 1e-6F);
        // the middle and inner rings circle level at radius 7 and 5, around 2 and 11 high
        ModelPart middle = parts.get(5);
        assertEquals(7.0F, Math.hypot(middle.posX, middle.posZ), 1e-5F);
        assertEquals(2.0F, middle.posY, 1.0F);
        ModelPart inner = parts.get(9);
        assertEquals(5.0F, Math.hypot(inner.posX, inner.posZ), 1e-5F);
        assertEquals(11.0F, inner.posY, 1.0F);
        assertEquals((float) Math.PI / 2.0F, parts.get(0).rotateAngleY, 1e-6F);
    }

    @Test
    void theStandsArmsAndPlateTakeItsPoseAndThePlateHidesWhileSneaking() {
        SegmentedTailModel model = new SegmentedTailModel();
        FishHookEntity stand = new FishHookEntity();
        stand.setRotation(new FishHookEntity.Rotation(90.0F, -45.0F, 10.0F));
        model.setRotationAngles(stand, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // the stand's parts: the two arms, the shoulder stick and the base plate
        List<ModelPart> parts = parts(model.getParts());
        assertEquals(4, parts.size());
        assertEquals((float) Math.PI / 2.0F, parts.get(0).rotateAngleX, 1e-6F);
        assertEquals((float) Math.PI / 2.0F, parts.get(1).rotateAngleX, 1e-6F);
        assertEquals((float) -Math.PI / 4.0F, parts.get(1).rotateAngleY, 1e-6F);
        assertEquals((float) Math.toRadians(10.0), parts.get(2).rotateAngleZ, 1e-6F);
        ModelPart plate = parts.get(3);
        assertTrue(plate.showModel);

        stand.setSneaking(true);
        model.setRotationAngles(stand, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        assertFalse(plate.showModel);
    }

    @Test
    void theBasePlateTurnsToFaceAwayFromWhereTheStandStands() {
        SegmentedTailModel model = new SegmentedTailModel();
        FishHookEntity stand = new FishHookEntity();
        stand.setPosition(0.0, 64.0, 1.0);
        model.setLivingAnimations(stand, 0.0F, 0.0F, 0.0F);
        List<ModelPart> parts = parts(model.getParts());
        // the stand lies at 90 degrees around the origin
        assertEquals((float) -Math.PI / 2.0F, parts.get(3).rotateAngleY, 1e-6F);
    }
}
