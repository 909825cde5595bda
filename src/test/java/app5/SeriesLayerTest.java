package app5;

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
import app.curve3.ActionResult;
import app.curve3.ChartModel;
import app.curve6.Painter;
import app.math.Level2;
import app.render.Entity8;
import app.render4.BufferSource;
import app.search2.SplinePath;

/** The held-item layer that skips invisible mobs, drawn as its renderer draws its layers. */
class SeriesLayerTest {

    @SuppressWarnings("rawtypes")
    private static final Mapper OWNER = new Mapper() {
        private final BoatModel<Level2> model = new BoatModel<>(0.0F, 0.0F, 64, 64);

        @Override
        public BoatModel<Level2> createHolder() {
            return model;
        }

        @Override
        public ResourceLocation map(app.render.Entity entity) {
            return new ResourceLocation("textures/entity/painter.png");
        }
    };

    @Test
    void anInvisibleMobsHeldItemIsNotDrawnAndAVisibleOnesIs() {
        SeriesLayer layer = new SeriesLayer(new ChartModel(), OWNER);
        Painter mob = new Painter();
        mob.setStack(ActionResult.DEFAULT, new ItemStack(new Base("brush")));
        List<ItemRenderer.Draw> drawn = Context.current().renderer().getDrawn();

        mob.setInvisible(true);
        int before = drawn.size();
        layer.drawSeries(new SplinePath(), Registry.create(new BufferSource()), 15, (Entity8) mob, 0, 0, 0, 0, 0, 0);
        assertEquals(before, drawn.size());

        mob.setInvisible(false);
        layer.drawSeries(new SplinePath(), Registry.create(new BufferSource()), 15, (Entity8) mob, 0, 0, 0, 0, 0, 0);
        assertEquals(before + 1, drawn.size());
    }
}
