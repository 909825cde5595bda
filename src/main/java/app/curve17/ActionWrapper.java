package app.curve17;

import app.curve3.Painter;
import app.geometry2.StreamTopology;

/** The stages of one message kind of a set of stages: the painter it is made with, which each message of the kind goes through. */
public class ActionWrapper extends StreamTopology {

    public ActionWrapper(Painter painter) {
        addSink(painter);
    }

    @Override
    public void build() {
    }
}
