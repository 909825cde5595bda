package app7.Segments;

import app.curve14.SplineEditorPanel;

/** A rewriter of repaints that a set of stages registers for a message id; made with the set. */
public class RepaintListener {

    public RepaintListener(SplineEditorPanel stages) {
    }
}
