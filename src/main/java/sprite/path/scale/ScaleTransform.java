package sprite.path.scale;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;
import app.curve3.LookupTable;
import app.curve3.ShapeRenderer;

/** Textures a shape with an image laid from the origin, each point's coordinates scaled by the ratios; the points stay where they are. */
public class ScaleTransform implements PointTransform {

    private final float ratioX;
    private final float ratioY;
    private final LookupTable image;

    public ScaleTransform(float ratioX, float ratioY, LookupTable image) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.image = image;
    }

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        ShapeRenderer.getGraphics().texCoord(image.textureX(x * ratioX), image.textureY(y * ratioY));
        return null;
    }
}
