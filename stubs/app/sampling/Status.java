// Stand-in for the host engine's score packet method: a score added or changed, or removed.
package app.sampling;

public enum Status {
    ADDED,
    UPDATED
}
