package app.curve8;

import app.curve14.SplineEditorPanel;

/** A rewriter of drags that a set of stages registers for a message id; made with the set. */
public class DragListener {

    public DragListener(SplineEditorPanel stages) {
    }
}
