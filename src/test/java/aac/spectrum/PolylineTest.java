package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.curve17.ItemRenderer;
import app.render2.FilterHolder;
import app.search2.SplinePath;

/** The ghost item slots, drawn as the screen that shows a recipe draws them frame by frame. */
class PolylineTest {

    @Test
    void aSlotStepsThroughItsIngredientsItemsAsUnpausedTimeGoesOn() {
        Base red = new Base("red_dye");
        Base blue = new Base("blue_dye");
        Polyline ghost = new Polyline();
        ghost.addSegment(FilterHolder.create(() -> red, () -> blue), 30, 10);
        Context context = Context.current();
        List<ItemRenderer.Draw> drawn = context.getItemRenderer().getDrawn();

        int before = drawn.size();
        ghost.draw(new SplinePath(), context, 100, 50, false, 0.5F);
        assertSame(red, drawn.get(before).stack.getItem());
        assertEquals(130, drawn.get(before).x);
        assertEquals(60, drawn.get(before).y);

        before = drawn.size();
        ghost.draw(new SplinePath(), context, 100, 50, false, 0.75F);
        assertSame(blue, drawn.get(before).stack.getItem());
        assertEquals(1.25F, Polyline.getLength(ghost));
    }
}
