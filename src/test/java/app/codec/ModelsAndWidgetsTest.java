package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Output;
import app.curve12.DefaultValues;
import app.curve3.ActionResult;
import app.curve6.Textures;
import app.geom.ItemRenderer;
import app.geom.Region;
import app.sampling.Container2;

class ModelsAndWidgetsTest {

    private static final float PI = (float) Math.PI;

    /** A mob holding the item the model turns a part for, leading with the given side. */
    private static Output mob(boolean holding, Region side) {
        Output mob = new Output();
        mob.setStack(ActionResult.COMPONENT, holding ? new ItemStack(DefaultValues.ENABLED) : ItemStack.EMPTY);
        mob.setRegion(side);
        return mob;
    }

    /** Poses the model for the mob as a renderer does each frame: living animations, then the turn. */
    private static QuadrupedModel<Output> pose(QuadrupedModel<Output> model, Output mob, float swing) {
        model.head.yRot = 0.4F;
        model.tail.yRot = 0.4F;
        model.tail.xRot = 0.3F;
        model.head.xRot = 0.3F;
        model.swingAmount = swing;
        model.setLivingAnimations(mob, 0.0F, 0.0F, 0.0F);
        model.setRotationAngles(mob, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        return model;
    }

    @Test
    void aMobHoldingTheItemTurnsTheBodySidePartBackwardsOrTheHeadWhenLeadingOutside() {
        QuadrupedModel<Output> model = pose(new QuadrupedModel<>(0.0F, false), mob(true, Region.RIGHT), 0.0F);
        assertEquals(0.2F - PI, model.tail.yRot, 1e-6F);
        assertEquals(0.0F, model.tail.xRot);
        assertEquals(0.4F, model.head.yRot);

        pose(model, mob(true, Region.OUTSIDE), 0.0F);
        assertEquals(0.2F - PI, model.head.yRot, 1e-6F);
        assertEquals(0.0F, model.head.xRot);
        assertEquals(0.4F, model.tail.yRot);
    }

    @Test
    void aMobNotHoldingItOrDeadKeepsBothPartsAsPosed() {
        QuadrupedModel<Output> model = new QuadrupedModel<>(0.0F, 2.0F, 64, 64);
        pose(model, mob(true, Region.RIGHT), 0.0F);
        pose(model, mob(false, Region.RIGHT), 0.0F);
        assertEquals(0.4F, model.tail.yRot);
        Output dead = mob(true, Region.OUTSIDE);
        dead.kill();
        pose(model, dead, 0.0F);
        assertEquals(0.4F, model.head.yRot);
        assertEquals(0.3F, model.head.xRot);
    }

    @Test
    void aSwingPullsTheHeadAndTailRoundAndSwaysTheOthers() {
        QuadrupedModel<Output> model = new QuadrupedModel<>(0.0F, false);
        model.head.zRot = 0.0F;
        model.tail.zRot = 0.0F;
        model.frontLeg.yRot = 0.0F;
        model.body.yRot = 0.0F;
        model.backLeg.yRot = 0.7F;
        pose(model, mob(false, Region.RIGHT), 1.0F);
        assertEquals(-2.5132742F - 0.35F, model.tail.yRot, 1e-5F);
        assertEquals(-2.5132742F + 0.35F, model.head.yRot, 1e-5F);
        assertEquals(-0.15F, model.head.zRot, 1e-6F);
        assertEquals(0.15F, model.tail.zRot, 1e-6F);
        assertEquals(-0.55F, model.frontLeg.yRot, 1e-6F);
        assertEquals(0.55F, model.body.yRot, 1e-6F);
        assertEquals(0.0F, model.backLeg.yRot);
    }

    @Test
    void aDisabledButtonIsDrawnWithTheDisabledTexture() {
        ToolbarButton button = new ToolbarButton(new Container2("bar", 200, 40), "save", 10, 5);
        assertEquals(30, button.width);
        assertEquals(30, button.height);
        button.render(0.0F);
        assertSame(Textures.BUTTON_ENABLED, ItemRenderer.acquireProvider());
        button.setEnabled(false);
        button.render(0.0F);
        assertSame(Textures.BUTTON_DISABLED, ItemRenderer.acquireProvider());
        assertEquals(2, button.getFrames());
    }
}
