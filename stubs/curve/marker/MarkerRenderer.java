// Stand-in for the host engine's marker drawing: a small square of a colour centred on a point.
package curve.marker;

import app.render4.ShapeRenderer;

public final class MarkerRenderer {

    private MarkerRenderer() {
    }

    /** Draws the marker at x, y in the colour (RGB), with the alpha from 0 to 1. */
    public static void drawMarker(int x, int y, int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        ShapeRenderer.drawRect(x - 2, y - 2, x + 3, y + 3, a << 24 | color & 0xFFFFFF);
    }
}
