// Stand-in for the host engine's pose of a model part: hanging as modelled, or turned free of it.
package app.sampling;

public enum Placement {
    ATTACHED,
    FREE
}
