package app.curve4;

import app.curve8.DragHandler;

/**
 * Told when a drag handler starts a press.
 */
public interface DragListener {

    void onDragChanged(DragHandler handler);
}
