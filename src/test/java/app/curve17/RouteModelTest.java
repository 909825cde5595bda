package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve2.Observer;
import app.pathing.BlockPos;

class RouteModelTest {

    /** A listener that writes down each change it is told of. */
    private static final class Changes implements Observer {
        final List<String> seen = new ArrayList<>();

        public void onRangeChanged(RouteModel model, double s, double e) { seen.add("centre " + s + " " + e); }
        public void onFlat(RouteModel model, double speed) { seen.add("size " + speed); }
        public void onRamp(RouteModel model, double s, double e, long duration) { seen.add("ramp " + s + " " + e); }
        public void onLengthChanged(RouteModel model, double length) { seen.add("damage " + length); }
        public void onStartChanged(RouteModel model, double start) { seen.add("buffer " + start); }
        public void onLanesChanged(RouteModel model, int lanes) { seen.add("warning time " + lanes); }
        public void onPriorityChanged(RouteModel model, int priority) { seen.add("warning distance " + priority); }
    }

    @Test
    void aBorderOfSizeTenAroundFiveFiveHoldsTheCellsInsideAndMeasuresTheClearance() {
        RouteModel border = new RouteModel();
        Changes changes = new Changes();
        border.addListener(changes);
        border.setRange(5.0, 5.0);
        border.setFlat(10.0);
        assertEquals(List.of("centre 5.0 5.0", "size 10.0"), changes.seen);
        assertEquals(0.0, border.getMinX());
        assertEquals(10.0, border.getMaxY());
        assertEquals(2.0, border.clearance(3.0, 8.0));
        assertEquals(-1.0, border.clearance(11.0, 5.0));
        assertTrue(border.containsPoint(new BlockPos(9, 70, 0)));
        assertFalse(border.containsPoint(new BlockPos(10, 70, 5)));
        assertFalse(border.containsPoint(new BlockPos(-1, 70, 5)));
    }

    @Test
    void itsSettingsCarriedOverToAnotherBorderTellThatBordersListenersOfEachOne() {
        RouteModel from = new RouteModel();
        from.setRange(3.0, -4.0);
        from.setFlat(8.0);
        RouteModel to = new RouteModel();
        Changes changes = new Changes();
        to.addListener(changes);
        to.applyParams(from.createParams());
        assertEquals(List.of("centre 3.0 -4.0", "buffer 0.2", "damage 5.0", "warning distance 5", "warning time 15",
            "size 8.0"), changes.seen);
        assertEquals(-1.0, to.getMinX());
        assertEquals(0.0, to.getMaxY());
    }
}
