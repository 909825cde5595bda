// Stand-in for the host engine's debug renderer of the terrain: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.ai.goal;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class TerrainRenderer implements Renderer {

    public TerrainRenderer(Context context) {
    }
}
