// Stand-in for the host engine's fluids.
package app.sampling;

public enum Outcome {
}
