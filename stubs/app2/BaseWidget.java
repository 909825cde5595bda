// Stand-in for the host engine's widget base: a widget makes its node and its item, and is set up with the context of the view it sits in.
package app2;

import app.curve14.Context14;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

public abstract class BaseWidget {

    public abstract Object createNode();

    public abstract Object createItem();

    /** Sets the widget up in the view's context; nothing unless a widget overrides it. */
    public void onInit(Context14 context) {
    }

    /** The sampling walk that widgets override; the base itself adds nothing to it. */
    public void renderRange(CurveSampler sampler, CurveFlattener flattener) {
    }
}
