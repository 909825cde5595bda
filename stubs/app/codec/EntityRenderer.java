// Stand-in for the host engine's debug renderer of entities: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.codec;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class EntityRenderer implements Renderer {

    public EntityRenderer(Context context) {
    }
}
