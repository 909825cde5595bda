// Stand-in for the host engine's debug renderer: draws one kind of debug overlay each frame, and
// forgets what it drew when the world changes. Renderers override the draw and clear hooks under
// the names they give them.
package app.curve10;

import app.search2.SplinePath;

public interface Renderer {

    /** Draws the overlay, seen from the camera at x, y, z. */
    default void render(SplinePath matrix, Registry buffers, double cameraX, double cameraY, double cameraZ) {
        renderAll(matrix, buffers, cameraX, cameraY, cameraZ);
    }

    default void renderAll(SplinePath matrix, Registry buffers, double cameraX, double cameraY, double cameraZ) {
        renderSegments(matrix, buffers, cameraX, cameraY, cameraZ);
    }

    default void renderSegments(SplinePath matrix, Registry buffers, double cameraX, double cameraY,
        double cameraZ) {
        drawSelectionBox(matrix, buffers, cameraX, cameraY, cameraZ);
    }

    default void drawSelectionBox(SplinePath matrix, Registry buffers, double cameraX, double cameraY,
        double cameraZ) {
    }

    /** Forgets what the overlay keeps. */
    default void clear() {
        clearCaches();
    }

    default void clearCaches() {
    }
}
