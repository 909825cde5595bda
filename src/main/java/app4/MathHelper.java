package app4;

/** Math helpers: rounding, clamping, interpolation and fast trigonometry. */
public class MathHelper {

}
