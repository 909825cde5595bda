package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve.fit.Context;
import app.curve17.ItemRenderer;
import app.curve18.DrawCall;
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

    @Test
    void aModelOfScaleOneStacksItsThreeCopiesOneStepOfThreeThirtySecondsApart() {
        Registration.registerAll();
        Base drink = (Base) Holder.Bits.get(new ResourceLocation("curve9_curve_sampler"));
        Cursor dropped = new Cursor(new ItemStack(drink, 20));
        List<ItemRenderer.Draw> drawn = Context.getInstance().getItemRenderer().getDrawn();
        int before = drawn.size();
        Context.getInstance().getRenderManager().<ParticleRenderer>getRenderer(dropped)
            .doRender(dropped, 0.0F, 0.0F, new SplinePath(), null, 15);
        // the host's missing model is of scale 1: the first and last copies stand 2 x 0.09375 apart
        // in depth, the last one jittered by at most 0.075 across
        DrawCall first = drawn.get(before).pose;
        DrawCall last = drawn.get(before + 2).pose;
        double apart = Math.hypot(last.x - first.x, last.z - first.z);
        assertTrue(apart >= 0.1875 - 1.0E-5 && apart <= Math.hypot(0.1875, 0.075) + 1.0E-5, "apart " + apart);
    }
}
