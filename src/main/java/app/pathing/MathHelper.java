package app.pathing;

/** A vector of three floats, with the unit axes used for rotations. */
public class MathHelper {

}
