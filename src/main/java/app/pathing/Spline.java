package app.pathing;

/** Something that can be cleared. */
public interface Spline {

}
