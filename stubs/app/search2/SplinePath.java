// Stand-in for the host engine's matrix stack of the renderer: a stack of pose and normal matrices that drawing pushes, pops, moves, scales and turns.
package app.search2;

import java.util.ArrayDeque;
import java.util.Deque;

import aac.spectrum.Cursor;
import app.codec.SpanSolver;
import app.curve18.DrawCall;
import app.pathing.Axis;

public class SplinePath {

    private final Deque<SpanSolver> stack = new ArrayDeque<>();

    public SplinePath() {
        stack.addLast(new SpanSolver(DrawCall.identity(), new Cursor(), null));
    }

    /** The top entry: its pose matrix and its normal matrix. */
    public SpanSolver peek() {
        return stack.getLast();
    }

    /** Pushes a copy of the top entry. */
    public void push() {
        SpanSolver top = peek();
        stack.addLast(new SpanSolver(top.getInterval().copy(), top.getCursor().copy(), null));
    }

    /** Pops the top entry. */
    public void pop() {
        stack.removeLast();
    }

    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public void extendSegment() {
        push();
    }

    public SpanSolver getLastSegment() {
        return peek();
    }

    public void removeLastSegment() {
        pop();
    }

    public void translate(double x, double y, double z) {
        apply(DrawCall.translation((float) x, (float) y, (float) z));
    }

    public void addPoint(double x, double y, double z) {
        translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        apply(DrawCall.scaling(x, y, z));
    }

    public void addNormalizedPoint(float x, float y, float z) {
        scale(x, y, z);
    }

    /** Multiplies the top entry by a matrix. */
    public void addNode(DrawCall matrix) {
        apply(matrix);
    }

    public void rotate(DrawCall matrix) {
        apply(matrix);
    }

    /** Turns the top entry by a rotation. */
    public void rotate(Axis.Rotation rotation) {
        apply(toMatrix(rotation));
    }

    public void addNode(Axis.Rotation rotation) {
        rotate(rotation);
    }

    /** The rotation matrix of a unit quaternion. */
    private static DrawCall toMatrix(Axis.Rotation q) {
        float x = q.getX();
        float y = q.getY();
        float z = q.getZ();
        float w = q.getW();
        DrawCall m = DrawCall.identity();
        m.m00 = 1.0F - 2.0F * (y * y + z * z);
        m.m01 = 2.0F * (x * y - z * w);
        m.m02 = 2.0F * (x * z + y * w);
        m.m10 = 2.0F * (x * y + z * w);
        m.m11 = 1.0F - 2.0F * (x * x + z * z);
        m.m12 = 2.0F * (y * z - x * w);
        m.m20 = 2.0F * (x * z - y * w);
        m.m21 = 2.0F * (y * z + x * w);
        m.m22 = 1.0F - 2.0F * (x * x + y * y);
        return m;
    }

    private void apply(DrawCall transform) {
        SpanSolver top = stack.removeLast();
        DrawCall pose = top.getInterval().copy();
        pose.append(transform);
        stack.addLast(new SpanSolver(pose, new Cursor(pose), null));
    }
}
