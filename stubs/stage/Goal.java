// Stand-in for the host engine's world generation step: the stages in which features are placed.
package stage;

public enum Goal {
    EARLY,
    MIDDLE,
    LATE
}
