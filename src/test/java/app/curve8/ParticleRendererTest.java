package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve17.ItemRenderer;
import app.curve20.Registration;
import app.curve7.Cursor;
import app.search2.SplinePath;

/** The dropped-item renderer, asked by the host to draw an item entity. */
class ParticleRendererTest {

    private int copiesDrawn(int count) {
        Registration.registerAll();
        Base drink = (Base) Holder.Bits.get(new ResourceLocation("curve9_curve_sampler"));
        ItemRenderer items = new ItemRenderer();
        ParticleRenderer renderer = new ParticleRenderer(new RenderState(), items);
        renderer.doRender(new Cursor(new ItemStack(drink, count)), 0.0F, 0.0F, new SplinePath(), null, 15);
        return items.getDrawn().size();
    }

    @Test
    void aStackIsDrawnAsMoreCopiesTheMoreItHolds() {
        assertEquals(1, copiesDrawn(1));
        assertEquals(3, copiesDrawn(20));
        assertEquals(5, copiesDrawn(64));
    }
}
