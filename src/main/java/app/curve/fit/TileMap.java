package app.curve.fit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.ai.goal.Mode4;
import app.search2.Range;
import app.spectrum.path.PathSimplifier2;

/**
 * The grid of the map view: a runner that crosses it one cell a step the way it heads, wrapping
 * around the edges, and the target cell it runs for. Reaching the target makes the runner one
 * cell longer and puts the target on a free cell.
 */
public class TileMap {

    private final int cols;

    private final int rows;

    private final Random random = new Random();

    private final Runner runner;

    private Range target;

    public TileMap(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
        this.runner = new Runner(new Range(cols / 2, rows / 2));
        this.target = freeCell();
    }

    /** Moves the runner one cell. */
    public void refresh() {
        Range head = runner.cells.getFirst();
        Range step = PathSimplifier2.rangeOf(runner.mode);
        Range next = new Range(Math.floorMod(head.x + step.x, cols), Math.floorMod(head.y + step.y, rows));
        runner.cells.addFirst(next);
        if (next.equals(target)) {
            target = freeCell();
        } else {
            runner.cells.removeLast();
        }
    }

    /** The cell the runner runs for; null once the runner fills the grid. */
    public Range getTarget() {
        return target;
    }

    public Runner getRanges() {
        return runner;
    }

    private Range freeCell() {
        List<Range> free = new ArrayList<>();
        for (int x = 0; x < cols; x++) {
            for (int y = 0; y < rows; y++) {
                if (!runner.cells.contains(new Range(x, y))) {
                    free.add(new Range(x, y));
                }
            }
        }
        return free.isEmpty() ? null : free.get(random.nextInt(free.size()));
    }

    /** The cells of the runner, its head first, and the way it heads. */
    public static class Runner {

        private final LinkedList<Range> cells = new LinkedList<>();

        private Mode4 mode = Mode4.IDLE;

        Runner(Range head) {
            cells.add(head);
        }

        public List<Range> items() {
            return cells;
        }

        public Mode4 getMode() {
            return mode;
        }

        public void setMode(Mode4 mode) {
            this.mode = mode;
        }
    }
}
