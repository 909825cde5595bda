package aac.spectrum;

import sinks.Sink;

/**
 * The sink of app.curve17.CurveSmoother's stream topology: like every sink it
 * keeps the session items it is given.
 */
public class RenderPanel extends Sink {

    public RenderPanel(Object owner) {
        super(owner);
    }
}
