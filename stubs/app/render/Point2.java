// Stand-in for the host engine's path point: a block position on a path with its cost.
package app.render;

public class Point2 {
}
