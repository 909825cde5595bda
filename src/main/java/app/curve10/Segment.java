package app.curve10;

/** A straight segment between two points. */
public class Segment {

}
