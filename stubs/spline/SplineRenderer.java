// Stand-in for the host engine's debug renderer of splines: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package spline;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class SplineRenderer implements Renderer {

    /** The client the overlay is drawn for. */

    public SplineRenderer(Context context) {
    }
}
