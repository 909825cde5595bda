// Stand-in for the host engine's world renderer helpers: packed light and box outlines.
package app.ai.goal;

public final class GameSettings {
}
