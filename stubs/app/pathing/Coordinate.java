// Stand-in for the host engine's coordinate.
package app.pathing;

public class Coordinate {
}
