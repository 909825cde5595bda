package mapping;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;
import app.geom.Point2D;
import app3.PointMapper;

/** Fills a shape through a mapper: each point takes the mapper's colour there and moves by the mapper's offset there. */
public class MappedTransform implements PointTransform {

    private final PointMapper mapper;

    public MappedTransform(PointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        mapper.mapPoint(shape, x, y).drawTo();
        Point2D offset = mapper.mapBounds(shape, x, y);
        return new float[] {x + offset.x, y + offset.y};
    }
}
