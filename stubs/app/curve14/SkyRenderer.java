// Stand-in for the host engine's debug renderer of the sky: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.curve14;

import app.curve10.Renderer;

public class SkyRenderer implements Renderer {
}
