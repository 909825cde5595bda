package layout.offset;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;
import app.curve3.LookupTable;
import app.curve3.ShapeRenderer;

/** Textures a shape with an image fitted to its bounds, times the ratios; the points stay where they are. */
public class OffsetTransform implements PointTransform {

    private final float ratioX;
    private final float ratioY;
    private final LookupTable image;

    public OffsetTransform(float ratioX, float ratioY, LookupTable image) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.image = image;
    }

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        float across = (x - shape.getMinX()) / (shape.getMaxX() - shape.getMinX());
        float down = (y - shape.getMinY()) / (shape.getMaxY() - shape.getMinY());
        ShapeRenderer.getGraphics().texCoord(image.textureX(across * ratioX), image.textureY(down * ratioY));
        return null;
    }
}
