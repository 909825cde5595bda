package timeline;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve10.Shape2;
import app.geom.Point2D;
import app.geometry2.Color2;
import app3.PointMapper;

class CurveFlattenerTest {

    @Test
    void aPointIsMovedByTheBoundsReportedForIt() {
        PointMapper mapper = new PointMapper() {
            @Override
            public Color2 mapPoint(Shape2 shape, float x, float y) {
                return new Color2(x, y, 0.0F, 1.0F);
            }

            @Override
            public Point2D mapBounds(Shape2 shape, float x, float y) {
                return new Point2D(x < 0 ? -1.0F : 3.0F, 4.0F);
            }
        };
        CurveFlattener shift = new CurveFlattener(mapper);
        assertArrayEquals(new float[] {13.0F, 24.0F}, shift.transform(null, 10.0F, 20.0F));
        assertArrayEquals(new float[] {-6.0F, 4.0F}, shift.transform(null, -5.0F, 0.0F));
    }
}
