// Stand-in for the host engine's path node evaluator.
package app.curve18;

public class CollisionSolver {
}
