package app7;

import app.curve14.SplineEditorPanel;

/** The rewriters of segments that a set of stages registers. */
public final class Segments {

    private Segments() {
    }

    /** A rewriter of repaints that a set of stages registers for a message id; made with the set. */
    public static class RepaintListener {

        public RepaintListener(SplineEditorPanel stages) {
        }
    }
}
