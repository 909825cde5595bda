// Stand-in for the host engine's debug renderer of the heads-up display: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.hud;

import app.curve10.Renderer;

public class HudRenderer implements Renderer {
}
