package app.render;

import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.geometry2.StreamTopology;
import app4.EventDispatcher;

/**
 * The stages of one message of a set of stages (app.audio.resample.SymbolCodec registers it): the
 * value its sink app4.EventDispatcher clamps, then that sink.
 */
public class SessionContext extends StreamTopology {

    public final BaseMenu<?, ?, ?, ?> owner;

    public SessionContext(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public void build() {
        link(Keys.key);
        addSink(new EventDispatcher(this));
    }
}
