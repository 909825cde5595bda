// Stand-in for the host engine's debug renderer of the grid: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app4.grid;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class GridRenderer implements Renderer {

    /** The client the overlay is drawn for. */

    public GridRenderer(Context context) {
    }
}
