package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CellTest {

    /** A row cell as a list widget gives one: it keeps what it is drawn and picked with. */
    private static final class RowCell extends Cell {
        final List<String> drawn = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();

        RowCell(int width, int height, int x, int y) {
            super(width, height, x, y);
        }

        @Override
        public void drawAt(SplinePath path, int x, int y, boolean hover) {
            drawn.add(x + "," + y + "," + hover);
        }

        @Override
        public void onSelected(int index) {
            selected.add(index);
        }
    }

    @Test
    void aCellIsHoveredUpToAndOnItsEdgesAtTheRowOrigin() {
        RowCell cell = new RowCell(5, 4, 10, 2);
        cell.paint(null, 100, 50, 115, 56);
        cell.paint(null, 100, 50, 116, 56);
        cell.paint(null, 100, 50, 110, 52);
        assertEquals(List.of("110,52,true", "110,52,false", "110,52,true"), cell.drawn);
        assertEquals(15, cell.getRight());
        assertEquals(6, cell.getBottom());
    }

    @Test
    void aClickWithAnotherButtonPicksNothing() {
        RowCell cell = new RowCell(5, 4, 0, 0);
        Cell.pickAt(null, null, List.of(cell), 1, 2.0, 2.0);
        assertTrue(cell.selected.isEmpty());
    }
}
