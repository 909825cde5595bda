// Stand-in for the host engine's debug renderer of the debug text: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app5.overlay;

import app.curve10.Renderer;

public class DebugOverlay implements Renderer {
}
