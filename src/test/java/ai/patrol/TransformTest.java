package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve18.DrawCall;
import app.pathing.MathHelper;
import app.pathing.Matrix4f;
import app.search2.SplinePath;

class TransformTest {

    /** The point (x, y, z) moved by the matrix. */
    private static float[] apply(DrawCall m, float x, float y, float z) {
        return new float[] {
            m.m00 * x + m.m01 * y + m.m02 * z + m.x,
            m.m10 * x + m.m11 * y + m.m12 * z + m.y,
            m.m20 * x + m.m21 * y + m.m22 * z + m.z};
    }

    private static float[] posed(Transform transform, boolean mirror) {
        SplinePath path = new SplinePath();
        transform.apply(mirror, path);
        return apply(path.peek().getInterval(), 1.0F, 0.0F, 0.0F);
    }

    @Test
    void mirroringTurnsTheOtherWayAndMovesToTheOtherSide() {
        // turned 90 degrees about y, moved by (1, 2, 3), scaled by 2
        Transform transform = new Transform(new MathHelper(0.0F, 90.0F, 0.0F), new MathHelper(1.0F, 2.0F, 3.0F),
            new MathHelper(2.0F, 2.0F, 2.0F));
        assertArrayEquals(new float[] {1.0F, 2.0F, 1.0F}, posed(transform, false), 1e-5F);
        assertArrayEquals(new float[] {-1.0F, 2.0F, 5.0F}, posed(transform, true), 1e-5F);
    }

    @Test
    void theIdentityLeavesThePoseAsItWas() {
        SplinePath path = new SplinePath();
        path.translate(5.0, 0.0, 0.0);
        DrawCall before = path.peek().getInterval().copy();
        Transform.IDENTITY.apply(true, path);
        assertEquals(before, path.peek().getInterval());
    }

    @Test
    void aMatrixWithDivisorTwoGivesHalfItsTranslationAsTint() {
        DrawCall matrix = DrawCall.translation(4.0F, 0.0F, 0.0F);
        matrix.divisor = 2.0F;
        MathHelper tint = TransformState.split(matrix).getSecond();
        assertEquals(2.0F, tint.getX());
        assertEquals(0.0F, tint.getY());
    }

    @Test
    void partsMakeTheMatrixTheyAreReadBackFromAndStatesMergeByMultiplication() {
        Matrix4f quarterTurn = new Matrix4f(new app.pathing.Axis(0.0F, 0.0F, 1.0F), 90.0F, true);
        TransformState parts = new TransformState(new MathHelper(1.0F, 2.0F, 3.0F), quarterTurn,
            new MathHelper(2.0F, 2.0F, 2.0F), null);
        // (1, 0, 0): scaled to (2, 0, 0), turned to (0, 2, 0), moved by the tint
        assertArrayEquals(new float[] {1.0F, 4.0F, 3.0F}, apply(parts.getData(), 1.0F, 0.0F, 0.0F), 1e-5F);
        assertEquals(quarterTurn.getZ(), parts.getMatrix().getZ());

        TransformState move = new TransformState(DrawCall.translation(0.0F, 0.0F, 10.0F));
        DrawCall expected = parts.getData();
        expected.append(move.getData());
        assertEquals(expected, parts.merge(move).getData());
    }

    @Test
    void theEmptyStateIsSharedAndAFlatStateCannotBeMadeAgain() {
        assertSame(TransformState.getEmpty(), TransformState.getEmpty().tryCreate());
        assertEquals(TransformState.getEmpty(), new TransformState((DrawCall) null));
        assertNull(new TransformState(DrawCall.scaling(1.0F, 0.0F, 1.0F)).tryCreate());
    }
}
