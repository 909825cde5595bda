package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve3.ActionResult;
import app.curve.Mapper;
import app.curve.fit.Context;
import app.curve10.BoatModel;
import app.curve10.Registry;
import app.curve17.ItemRenderer;
import app.math.Level2;
import app.render4.BufferSource;
import app.search2.SplinePath;

/** The held-item layer of a raider's renderer, drawn as the renderer draws its layers. */
class MobRendererTest {

    /** The raider renderer the layer belongs to, drawing with the raider's model. */
    @SuppressWarnings("rawtypes")
    private static final Mapper OWNER = new Mapper() {
        private final BoatModel<Level2> model = new BoatModel<>(0.0F, 0.0F, 64, 64);

        @Override
        public BoatModel<Level2> createHolder() {
            return model;
        }

        @Override
        public ResourceLocation map(app.render.Entity entity) {
            return new ResourceLocation("textures/entity/raider.png");
        }
    };

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final MobRenderer<Level2, ?> layer = new MobRenderer(OWNER);

    private final Level2 raider = new Level2();

    private final List<ItemRenderer.Draw> drawn = Context.current().renderer().getDrawn();

    private int draw(SplinePath path) {
        int before = drawn.size();
        layer.renderEntity(path, Registry.create(new BufferSource()), 15, raider, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        return drawn.size() - before;
    }

    @Test
    void anItemInTheRightHandWithTheLeftEmptyIsDrawnOnce() {
        ItemStack sword = new ItemStack(new Base("sword"));
        raider.setStack(ActionResult.DEFAULT, sword);
        assertEquals(1, draw(new SplinePath()));
        assertSame(sword, drawn.get(drawn.size() - 1).stack);
        assertEquals(15, drawn.get(drawn.size() - 1).light);
    }

    @Test
    void bothHandsAreDrawnAndEmptyHandsDrawNothing() {
        assertEquals(0, draw(new SplinePath()));
        raider.setStack(ActionResult.DEFAULT, new ItemStack(new Base("sword")));
        raider.setStack(ActionResult.CANDIDATE, new ItemStack(new Base("shield")));
        assertEquals(2, draw(new SplinePath()));
    }
}
