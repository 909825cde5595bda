package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve2.LivingRenderer;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve17.ItemRenderer;
import app.curve18.DrawCall;
import app.curve6.Anchor2;
import app.curve9.Canvas;
import app.geometry.CreatureModel;
import app.render.Entity;
import app.render4.BufferSource;
import app.search2.SplinePath;

class TrailRendererTest {

    /** The creature renderer the layer belongs to: the program's living renderer, drawing with the creature model. */
    @SuppressWarnings("rawtypes")
    private static final LivingRenderer OWNER = new LivingRenderer(new RenderState(Context.getInstance().fontRenderer),
        new CreatureModel<Canvas>(), 0.5F) {
        @Override
        public ResourceLocation map(Entity entity) {
            return new ResourceLocation("textures/entity/creature.png");
        }
    };

    @Test
    void aCreatureHoldingAnItemHasThatItemDrawnOnce() {
        Canvas creature = new Canvas();
        ItemStack berries = new ItemStack(new Base("berries"));
        creature.setItem(Anchor2.PRIMARY, berries);
        List<ItemRenderer.Draw> drawn = Context.current().renderer().getDrawn();
        int before = drawn.size();
        new TrailRenderer(OWNER).renderPart(new SplinePath(), Registry.create(new BufferSource()), 15, creature, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 0.0F);
        assertEquals(before + 1, drawn.size());
        assertSame(berries, drawn.get(before).stack);
        assertEquals(15, drawn.get(before).light);
    }

    @Test
    void theItemIsPitchedAboutXAndRolledAboutZAsTheHeadIs() {
        Canvas creature = new Canvas();
        creature.pitch = 0.5F;
        creature.setItem(Anchor2.PRIMARY, new ItemStack(new Base("berries")));
        List<ItemRenderer.Draw> drawn = Context.current().renderer().getDrawn();
        new TrailRenderer(OWNER).renderPart(new SplinePath(), Registry.create(new BufferSource()), 15, creature, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 60.0F);
        // the head's pitch of 60 degrees tilts the item's own z axis by 60 degrees about x
        DrawCall pose = drawn.get(drawn.size() - 1).pose;
        assertEquals(0.5, pose.m22 / Math.sqrt(pose.m02 * pose.m02 + pose.m12 * pose.m12 + pose.m22 * pose.m22), 1e-6);
        // the head's roll of 0.5 at the partial tick turns it 0.5 further about z than the upright item's 90 degrees
        assertEquals(Math.PI / 2 + 0.5, Math.atan2(pose.m10, pose.m00), 1e-5);
    }
}
