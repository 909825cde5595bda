package app.ai.goal;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;
import app.curve3.LookupTable;
import app.curve3.ShapeRenderer;
import app.geom.Point2D;
import app3.PointMapper;

/**
 * Fills and textures a shape through a mapper: each point takes the mapper's colour at its place
 * from the centre, moves by the mapper's offset there, and takes the image's texture coordinates
 * of where it moved to, scaled by the ratios.
 */
public class PathFollower implements PointTransform {

    private final PointMapper mapper;
    private final float[] center;
    private final float ratioX;
    private final float ratioY;
    private final LookupTable image;

    public PathFollower(PointMapper mapper, float[] center, float ratioX, float ratioY, LookupTable image) {
        this.mapper = mapper;
        this.center = center;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.image = image;
    }

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        mapper.mapPoint(shape, x - center[0], y - center[1]).drawTo();
        Point2D offset = mapper.mapBounds(shape, x, y);
        float movedX = x + offset.x;
        float movedY = y + offset.y;
        ShapeRenderer.getGraphics().texCoord(image.textureX(movedX * ratioX), image.textureY(movedY * ratioY));
        return new float[] {movedX, movedY};
    }
}
