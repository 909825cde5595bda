package app.curve6;

/**
 * A handle that maps the points of a shape: an affine transform, the identity unless it is
 * given another matrix or a subclass maps the points otherwise.
 */
public class CurveHandle extends AffineTransform2 {

    /** The identity. */
    public CurveHandle() {
    }

    public CurveHandle(float m00, float m01, float m02, float m10, float m11, float m12) {
        super(m00, m01, m02, m10, m11, m12);
    }
}
