// Stand-in for the host engine's debug renderer of fog: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.geom;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class FogRenderer implements Renderer {

    public FogRenderer(Context context) {
    }
}
