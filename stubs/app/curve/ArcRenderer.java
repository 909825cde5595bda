// Stand-in for the host engine's debug renderer of arcs: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.curve;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class ArcRenderer implements Renderer {

    public ArcRenderer(Context context) {
    }
}
