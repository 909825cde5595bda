// Stand-in for the host engine's debug renderer of chunks: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.geom;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class ChunkRenderer implements Renderer {

    public ChunkRenderer(Context context) {
    }
}
