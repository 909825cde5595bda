package app.audio.resample2;

import app.curve14.SplineEditorPanel;

/** A rewriter of hovers that a set of stages registers for a message id; made with the set. */
public class HoverListener {

    public HoverListener(SplineEditorPanel stages) {
    }
}
