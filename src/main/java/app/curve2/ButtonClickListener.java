package app.curve2;

import app.curve14.SplineEditorPanel;

/** A rewriter of button clicks that a set of stages registers for a message id; made with the set. */
public class ButtonClickListener {

    public ButtonClickListener(SplineEditorPanel stages) {
    }
}
