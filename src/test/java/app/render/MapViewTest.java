package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.ai.goal.Mode4;
import app.curve.fit.Context;
import app.sampling.Container2;
import app.search2.Range;

/** The tile-map widget and its runner. */
class MapViewTest {

    @Test
    void theGridSizesTheWidgetAndTheUpKeyTurnsTheRunnerUpOneCellAStep() {
        MapView view = new MapView(new Container2("screen", 854, 480), "map", 10, 10, 20, 15, 16);
        assertEquals(320, view.getWidth());

        view.handleEvent(Context.getInstance().options.selectKey.binding.keyCode);
        assertEquals(Mode4.SELECT, view.map.getRanges().getMode());
        List<Range> runner = view.map.getRanges().items();
        Range head = runner.get(0);
        // the target lies on a random free cell: where that is the cell above, the runner grows
        boolean reached = new Range(head.x, head.y - 1).equals(view.map.getTarget());
        view.map.refresh();
        assertEquals(new Range(head.x, head.y - 1), runner.get(0));
        assertEquals(reached ? 2 : 1, view.getEntityCount());
    }

    @Test
    void theRunnerWrapsAroundTheEdgeAndGrowsWhenItReachesTheTarget() {
        MapView view = new MapView(new Container2("screen", 854, 480), "map", 0, 0, 4, 1, 16);
        view.handleEvent(Context.getInstance().options.idleKey.binding.keyCode);
        for (int step = 0; step < 4 && view.getEntityCount() == 1; step++) {
            view.map.refresh();
        }
        assertEquals(2, view.getEntityCount(), "a row of four holds the target within four steps");
    }
}
