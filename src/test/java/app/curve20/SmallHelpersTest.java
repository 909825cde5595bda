package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve7.ValueLoader;
import app.render2.Pipeline;
import app.render4.LineLookup;
import app.sampling.Container2;
import app6.IntCombiner;

class SmallHelpersTest {

    @Test
    void childrenFlowAlongARowAndWrapBelowTheTallestSoFar() {
        Container2 parent = new Container2("panel", 100, 200);
        Container2 first = new Container2(parent, "a", 0, 0, 40, 20, null);
        Container2 second = new Container2(parent, "b", 0, 0, 40, 30, null);
        Container2 third = new Container2(parent, "c", 0, 0, 40, 10, null);
        Container2 fourth = new Container2(parent, "d", 0, 0, 60, 10, null);

        new BlockLayout(10).layout(parent);

        assertEquals(List.of(0, 0, 50, 0, 0, 30, 0, 60),
            List.of(first.getX(), first.getY(), second.getX(), second.getY(), third.getX(), third.getY(),
                fourth.getX(), fourth.getY()));
    }

    /** A blend that writes its five inputs as digits: north, east, south, west, centre. */
    static final TileRenderer DIGITS = (pipeline, n, e, s, w, centre) -> ((((n * 10 + e) * 10 + s) * 10 + w) * 10)
        + centre;

    static final Pipeline<IntCombiner> PIPELINE = new Pipeline<IntCombiner>() {

        @Override
        public int lineAt(int bound) {
            return 0;
        }

        @Override
        public void shiftRange(long idx, long offset) {
        }

        @Override
        public IntCombiner resolve(ValueLoader valueLoader) {
            return valueLoader::load;
        }
    };

    @Test
    void aCellIsBlendedWithItsFourNeighboursInTheParentLayer() {
        // The parent layer's value at (x, y) is 1 + 2 * (x - 4) + 3 * (y - 4) near (4, 4): centre 1,
        // north (y - 1) -2, east 3, south 4, west -1, kept as digits by adding 5 to each but the centre.
        IntCombiner parent = (x, y) -> x == 4 && y == 4 ? 1 : 5 + 2 * (x - 4) + 3 * (y - 4);
        assertEquals(((((2 * 10 + 7) * 10 + 8) * 10 + 3) * 10) + 1, DIGITS.sample(PIPELINE, parent, 4, 4));
    }

    static final class Cell extends Vector2i {

        Cell(int x, int y) {
            super(x, y);
        }
    }

    @Test
    void vectorsHashAndCompareByTheirCoordinates() {
        assertEquals(994, new Cell(1, 2).hashCode());
        assertEquals(new Cell(1, 2), new Cell(1, 2));
        assertNotEquals(new Cell(1, 2), new Cell(2, 1));
        assertNotEquals(new Cell(1, 2), null);
        assertNotEquals(new Cell(1, 2), "(1, 2)");
    }
}
