package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.geom.world.CurveOptions;
import app.render2.AbstractCurveFiller;
import app3.Callback;
import app4.render2.CoordsIterator;

class BoundsTrackerTest {

    private final CurveOptions map = new CurveOptions();

    private final BoundsTracker holder = new BoundsTracker(map, new AbstractCurveFiller());

    private final ItemStack stack = new ItemStack((aac.spectrum.Base) null, 1);

    BoundsTrackerTest() {
        Callback tag = new Callback();
        tag.putInt("map", 7);
        stack.setTag(tag);
    }

    private CoordsIterator next() {
        return (CoordsIterator) holder.createIterator(stack);
    }

    @Test
    void theChangedRectangleComesOnceThenAnEmptyPatchEveryFifthRequest() {
        // the first request sends the whole image
        CoordsIterator whole = next();
        assertEquals(128, whole.getWidth());
        assertEquals(128, whole.getHeight());
        assertEquals(7, whole.getMapId());

        map.setColor(5, 6, (byte) 9);
        holder.extendBounds(3, 4);
        holder.extendBounds(7, 9);
        CoordsIterator patch = next();
        assertEquals(3, patch.getX());
        assertEquals(4, patch.getY());
        assertEquals(5, patch.getWidth());
        assertEquals(6, patch.getHeight());
        assertEquals(9, patch.getPatch()[2 + 2 * 5]);

        CoordsIterator empty = next();
        assertEquals(0, empty.getWidth());
        assertNull(empty.getPatch());
        for (int i = 0; i < 4; i++) {
            assertNull(next());
        }
        assertEquals(0, next().getWidth());
    }

    @Test
    void theFirstPointAfterASentPatchStartsANewRectangle() {
        holder.extendBounds(100, 100);
        next();
        holder.extendBounds(10, 20);
        holder.extendBounds(8, 25);
        CoordsIterator patch = next();
        assertArrayEquals(new int[] {8, 20, 3, 6},
            new int[] {patch.getX(), patch.getY(), patch.getWidth(), patch.getHeight()});
    }
}
