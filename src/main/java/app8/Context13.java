package app8;

import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.geometry2.StreamTopology;
import app6.SpanSolver;

/**
 * The stages of one message of a set of stages (app.audio.resample.SymbolCodec registers it): the
 * two values its sink app6.SpanSolver encodes, then that sink.
 */
public class Context13 extends StreamTopology {

    public final BaseMenu<?, ?, ?, ?> owner;

    public Context13(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public void build() {
        link(Keys.KEY);
        link(Keys.KEY);
        addSink(new SpanSolver(this));
    }
}
