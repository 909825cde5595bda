// Stand-in for the host engine's interaction hands.
package app.curve3;

public enum Candidate2 {
    MAIN_HAND,
    OFF_HAND
}
