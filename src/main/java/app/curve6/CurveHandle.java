package app.curve6;

/** A handle that maps the points of a shape: the identity unless a subclass maps them. */
public class CurveHandle {

}
