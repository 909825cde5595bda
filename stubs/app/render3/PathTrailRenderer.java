// Stand-in for the host engine's debug renderer of path trails: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.render3;

import app.curve10.Renderer;

public class PathTrailRenderer implements Renderer {
}
