package app.render3;

import app.curve14.SplineEditorPanel;

/** A rewriter of presses that a set of stages registers for a message id; made with the set. */
public class PressListener {

    public PressListener(SplineEditorPanel stages) {
    }
}
