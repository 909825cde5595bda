package tables.callbacks;

import app2.CurveFitter;

/**
 * The callback that a curve fitter attaches to a session: the fitter it belongs to and the state
 * the session was in when it was attached.
 */
public class FitCallback {

    private final CurveFitter fitter;

    private final short state;

    public FitCallback(CurveFitter fitter, short state) {
        this.fitter = fitter;
        this.state = state;
    }
}
