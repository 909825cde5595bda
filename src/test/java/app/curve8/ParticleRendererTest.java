package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import aac.spectrum.RenderState;
import ai.patrol.ItemStack;
import app.audio.resample2.Vector3;
import app.curve17.ItemRenderer;
import app.curve7.Cursor;
import app.curve9.PageProvider;
import app.search2.SplinePath;

/** The dropped-item renderer, asked by the host to draw an item entity. */
class ParticleRendererTest {

    /** The item's model as the host bakes it: drawn flat, moved by nothing. */
    private static final PageProvider FLAT = new PageProvider() {
        private final Vector3 zero = new Vector3(0.0, 0.0, 0.0);

        @Override
        public boolean isDone() {
            return false;
        }

        @Override
        public Transforms getModel() {
            return new Transforms(new Transform(zero, zero, new Vector3(1.0, 1.0, 1.0)));
        }
    };

    private int copiesDrawn(int count) {
        Base apple = new Base("apple");
        ItemRenderer items = new ItemRenderer();
        items.registerModel(apple, FLAT);
        ParticleRenderer renderer = new ParticleRenderer(new RenderState(), items);
        renderer.doRender(new Cursor(new ItemStack(apple, count)), 0.0F, 0.0F, new SplinePath(), null, 15);
        return items.getDrawn().size();
    }

    @Test
    void aStackIsDrawnAsMoreCopiesTheMoreItHolds() {
        assertEquals(1, copiesDrawn(1));
        assertEquals(3, copiesDrawn(20));
        assertEquals(5, copiesDrawn(64));
    }
}
