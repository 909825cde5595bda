package app.curve9;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.curve10.Shape2;
import app.curve19.Keys;
import app.render3.ContourPath;
import app.sampling.Canvas;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The small pieces of app.curve9: a wire type, a pipeline value step and a curve shape. */
class SmallOnesTest {

    @Test
    void aBlockPositionGoesOverTheWireAsOneLongAndComesBackWithItsSigns() throws Exception {
        BlockPosCodec codec = new BlockPosCodec();
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, new Message2(-1, (short) 5, 3));
        codec.encode(buf, new Message2(33554431, (short) -2048, -33554432));
        assertEquals(16, buf.readableBytes());

        Message2 first = (Message2) codec.decode(buf);
        assertEquals(-1, first.getX());
        assertEquals(5, first.getY());
        assertEquals(3, first.getZ());
        Message2 far = (Message2) codec.decode(buf);
        assertEquals(33554431, far.getX());
        assertEquals(-2048, far.getY());
        assertEquals(-33554432, far.getZ());
    }

    @Test
    void aFloatBecomesSixteenthsCutTowardZeroAndAnythingElseFails() throws Exception {
        SplineInterpolator step = new SplineInterpolator(Keys.SHORT);
        Canvas message = new Canvas(1);
        assertEquals((short) 40, step.execute(message, 2.5F));
        assertEquals((short) 40, step.execute(message, 2.55F));
        assertEquals((short) -40, step.execute(message, -2.55F));
        assertThrows(ClassCastException.class, () -> step.execute(message, 2.5D));
    }

    @Test
    void aPathCurveGoesThroughTheBernsteinPointsOfItsControls() {
        ContourPath path = new ContourPath(0.0F, 0.0F);
        path.cubicToSegments(1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 2);
        path.getPoints();
        assertArrayEquals(new float[] {0.0F, 0.0F, 0.5F, 0.75F, 1.0F, 0.0F}, path.pointBuffer, 1.0E-6F);

        CubicBezier curve = new CubicBezier(new app.geom.Point2D(0, 0), new app.geom.Point2D(0, 1),
            new app.geom.Point2D(1, 1), new app.geom.Point2D(1, 0), 4);
        curve.buildSamples();
        assertEquals(10, curve.samples.length);
        assertEquals(0.5F, curve.samples[4], 1.0E-6F);
        assertEquals(0.75F, curve.samples[5], 1.0E-6F);
    }

    @Test
    void aCubicCurveIsOpenSoNoEdgeJoinsItsEndBackToItsStart() {
        CubicBezier arch = new CubicBezier(new app.geom.Point2D(0, 0), new app.geom.Point2D(0, 1),
            new app.geom.Point2D(1, 1), new app.geom.Point2D(1, 0), 4);
        // a post that crosses only the line from the arch's end back to its start
        Shape2.Outline post = new Shape2.Outline(new float[] {0.5F, -0.5F, 0.5F, 0.1F}, false);
        assertFalse(arch.intersects(post));
    }
}
