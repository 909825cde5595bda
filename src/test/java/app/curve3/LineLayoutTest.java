package app.curve3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Mapper;
import app.curve.fit.Context;
import app.curve10.BoatModel;
import app.curve10.Registry;
import app.curve17.ItemRenderer;
import app.math.Level2;
import app.render4.BufferSource;
import app.search2.SplinePath;
import shapes.board.LayoutSource;

/** The held-item layer that draws a raider's item only while the raider is visible. */
class LineLayoutTest {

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

    private final List<ItemRenderer.Draw> drawn = Context.current().renderer().getDrawn();

    private int draw(Level2 raider) {
        int before = drawn.size();
        new LineLayout(new LayoutSource(), OWNER)
            .render(new SplinePath(), Registry.create(new BufferSource()), 15, (app.render.Entity) raider, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        return drawn.size() - before;
    }

    @Test
    void aVisibleRaidersItemIsDrawnAndAHiddenOnesIsNot() {
        Level2 raider = new Level2();
        raider.setStack(ActionResult.DEFAULT, new ItemStack(new Base("sword")));
        raider.setInvisible(false);
        assertEquals(1, draw(raider));
        raider.setInvisible(true);
        assertEquals(0, draw(raider));
    }
}
