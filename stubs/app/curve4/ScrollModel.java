// Stand-in for the host engine's option of the options screen: a named option that builds the widget that edits it.
package app.curve4;

import app.ai.goal.Track;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.geometry.ButtonWidget;
import app.math.InterpolationSearch;

public abstract class ScrollModel {

    protected ScrollModel(String name) {
    }

    /** The widget that edits the option in the settings, at x, y and of the width. */
    public abstract ButtonWidget createWidget(Track settings, int x, int y, int width);

    /** Without a walk of its own an option hands the whole sample table over at once. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
