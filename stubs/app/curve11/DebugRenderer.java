// Stand-in for the host engine's debug renderer of the terrain's debug marks: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.curve11;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class DebugRenderer implements Renderer {

    public DebugRenderer(Context context) {
    }
}
