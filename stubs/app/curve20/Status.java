// Stand-in for the host engine's arrow pickup rule: whether anyone may pick a stuck arrow up, or only a player in creative mode.
package app.curve20;

public enum Status {
    ALLOWED,
    RESTRICTED
}
