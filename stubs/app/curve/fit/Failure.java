// Stand-in for the host engine's chunk load failure: why a chunk could not be had.
package app.curve.fit;

public class Failure {
}
