package app.curve13;

/** A spline through six knots. */
public class Spline {

}
