package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.Context;
import app.sampling.Container2;

/**
 * The handle as the GUI drives it: the call with the button takes the grab, the call with the
 * point alone follows the mouse, and the release ends the press.
 */
class DragHandlerTest {

    private final Container2 screen = new Container2("screen", 200, 100);

    private final DragHandler handle = new DragHandler(screen, "handle", 10, 10, 40, 20, true);

    private final List<DragHandler> told = new ArrayList<>();

    DragHandlerTest() {
        handle.addListener(told::add);
    }

    @Test
    void aMoveBeyondTheToleranceStartsThePressAndTellsTheListenersOnce() {
        handle.onMouseDragged(20, 15, 0);
        handle.onMousePressed(22, 15);
        assertFalse(handle.isPressed());
        handle.onMousePressed(23, 15);
        assertTrue(handle.isPressed());
        handle.onMousePressed(24, 15);
        assertEquals(List.of(handle), told);

        handle.onMouseReleased(24, 15, 0);
        assertFalse(handle.isPressed());
        assertEquals(1, told.size());
    }

    @Test
    void whilePressedItFollowsTheMouseAtItsGrabAndStaysInsideItsParent() {
        handle.onMouseDragged(20, 15, 0);
        handle.onMousePressed(30, 15);
        handle.onMousePressed(100, 50);
        assertEquals(90, handle.getX());
        assertEquals(45, handle.getY());
        handle.onMousePressed(190, 95);
        assertEquals(160, handle.getX());
        assertEquals(80, handle.getY());

        handle.hasRight = true;
        handle.onMousePressed(190, 95);
        assertEquals(90, handle.getY());
    }

    @Test
    void withoutAParentTheWindowBoundsIt() {
        DragHandler free = new DragHandler(null, "free", 0, 0, 40, 20, true);
        free.onMouseDragged(5, 5, 0);
        free.onMousePressed(5000, -50);
        free.onMousePressed(5000, -50);
        assertEquals(Context.current().viewport.getWidth() - 40, free.getX());
        assertEquals(0, free.getY());
    }

    @Test
    void aHoldOfTheThresholdOrSnappingPressesWithoutAMoveAndAnInactiveHandleNeverPresses() {
        handle.threshold = 0;
        handle.onMouseDragged(20, 15, 0);
        handle.onMousePressed(20, 15);
        assertTrue(handle.isPressed());

        DragHandler snapping = new DragHandler(screen, "snap", 10, 40, 40, 20, true);
        snapping.hasUp = false;
        snapping.hasDown = false;
        snapping.snapping = true;
        snapping.onMouseDragged(20, 45, 0);
        snapping.onMousePressed(20, 45);
        assertTrue(snapping.isPressed());

        DragHandler inactive = new DragHandler(screen, "off", 60, 10, 40, 20, false);
        inactive.onMouseDragged(70, 15, 0);
        inactive.onMousePressed(90, 15);
        assertFalse(inactive.isPressed());
    }
}
