// Stand-in for the host engine's order in which a gate behaviour starts the behaviours it holds.
package app.curve5;

public enum TimelineKind {
    TIMELINE_A
}
