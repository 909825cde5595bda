// Stand-in for the host engine's debug renderer of voxels: one of the overlays the debug drawing hub (app/geom/WorldRenderer) holds; headless, it keeps and draws nothing.
package app.render4;

import app.curve.fit.Context;
import app.curve10.Renderer;

public class VoxelRenderer implements Renderer {

    /** The client the overlay is drawn for. */

    public VoxelRenderer(Context context) {
    }
}
