package app.render3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec.Engine;
import app.curve14.GlStateManager;
import app.curve20.World;
import app.curve5.Entity4;
import app.search2.EntityType;
import app2.Direction4;

/** The render state shard, the winged model and the chunk render section. */
class RenderTest {

    @Test
    void theAlphaTestDiscardsWhatIsNotAboveTheThreshold() {
        AlphaEffect effect = new AlphaEffect(0.1F);
        effect.release();
        assertTrue(GlStateManager.isAlphaEnabled());
        assertEquals(0x0204, GlStateManager.getAlphaFunc(), "GL_GREATER");
        float ref = GlStateManager.getAlphaRef();
        assertFalse(0.1F > ref, "alpha 0.1 is discarded");
        assertTrue(0.11F > ref, "alpha 0.11 is kept");
        effect.destroy();
        assertFalse(GlStateManager.isAlphaEnabled());
    }

    @Test
    void aThresholdOfZeroOrNaNLeavesTheAlphaTestOff() {
        for (float amount : new float[] {0.0F, Float.NaN}) {
            GlStateManager.enableAlpha();
            new AlphaEffect(amount).release();
            assertFalse(GlStateManager.isAlphaEnabled());
        }
        assertFalse(new AlphaEffect(0.1F).equals(new AlphaEffect(0.2F)));
    }

    @Test
    void theAttackingArmIsRaisedAndTheWingsSwayApart() {
        TailModel model = new TailModel();
        Entity4 mob = new Entity4(new EntityType<>("render3_winged", null, 0.6F, 1.8F), new World());
        mob.setAttacking(true);
        model.rotate(mob, 0.0F, 0.0F, 10.0F, 0.0F, 0.0F);
        assertEquals(1.2F * (float) Math.PI, model.rightArm.xRot, 1.0E-5F);
        assertFalse(model.leftLeg.visible);
    }

    @Test
    void aSectionAtThirtyTwoHasItsNeighbourLanesSixteenAway() {
        GridController section = new GridController(new Engine(new World()));
        section.setPosition(32, 0, 0);
        assertEquals(16, section.getLane(Direction4.WEST).getX());
        assertEquals(48, section.getLane(Direction4.EAST).getX());
        assertEquals(32, section.getOrigin().getX());
        assertEquals(48.0, section.bounds.maxX, 0.0);
        assertTrue(section.isDirty());
        section.clearFlags();
        section.updateRedraw(true);
        assertTrue(section.canRedraw());
    }

    @Test
    void theOverlayCoordinatePacksTheIndexUnderTheSize() {
        assertEquals(655360, BackgroundRenderer.pack(0, 10));
        assertEquals(BackgroundRenderer.packedSize, BackgroundRenderer.pack(0, BackgroundRenderer.pickSize(false)));
        assertEquals(15 | 3 << 16, BackgroundRenderer.pack(1.0F, true));
        assertEquals(14, BackgroundRenderer.scaleToIndex(0.99F));
        try (BackgroundRenderer overlay = new BackgroundRenderer()) {
            overlay.render();
        }
    }
}
