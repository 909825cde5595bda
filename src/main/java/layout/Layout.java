package layout;

import app.curve18.CurveSampler;
import app.curve20.Provider;
import app.geom.CurveFlattener;

/**
 * A layout that gives the segment at each mark. Layouts say how a mark maps to its segment; the
 * elements a factory builds are laid out through it.
 */
public abstract class Layout {

    protected Layout() {
    }

    /** The segment at the mark. */
    public abstract Provider getSegment(int mark);

    /** The sampling walk that layouts override; the layout itself adds nothing to it. */
    public void layout(CurveSampler sampler, CurveFlattener flattener) {
    }
}
