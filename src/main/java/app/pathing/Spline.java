package app.pathing;

/** The base of the container interfaces: a container that PageIndex describes. */
public interface Spline {
}
