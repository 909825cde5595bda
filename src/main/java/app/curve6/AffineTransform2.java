package app.curve6;

/** An affine transform of the plane: x' = m00 x + m01 y + m02, y' = m10 x + m11 y + m12. */
public class AffineTransform2 {

}
