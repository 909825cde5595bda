package app.ai.goal;

import app.curve4.BaseMenu;
import sink.Sink;

/**
 * What a connection knows of the two sides it joins: the version limit its client gives, the count
 * its server gives, the sets of stages its messages pass through, and the state it was last put in
 * (app.render.CurveRenderer fires it; app4.ViewRenderer reads it).
 */
public class ComponentResolver {

    private final Sink<BaseMenu> sink = new Sink<>();

    private int limit;

    private int count;

    private Enum<?> type;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Sink<BaseMenu> getSink() {
        return sink;
    }

    /** Puts the connection in the state; {@link #getType()} reports it from then on. */
    public void fire(Enum<?> type) {
        this.type = type;
    }

    public Enum<?> getType() {
        return type;
    }
}
