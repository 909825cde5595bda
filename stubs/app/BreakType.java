// Stand-in for the host engine's reaction to being pushed, and the render kind some blocks give with it:
// moved along (NORMAL), broken (BREAK), kept in place (BLOCK), or drawn as a model (MODEL).
package app;

public enum BreakType {
    NORMAL,
    BREAK,
    BLOCK,
    MODEL
}
