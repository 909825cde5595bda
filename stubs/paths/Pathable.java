// Stand-in for the host engine's path segment kind: how a path goes to its next point (a move, a line, a
// quadratic or a cubic curve).
package paths;

public enum Pathable {
    MOVE,
    LINE,
    QUAD,
    CUBIC
}
