// Stand-in for the host engine's path computation type: how a block is checked for passing.
package app.curve19;

public enum ActionContext {
    BLOCK,
    DEFAULT,
    ORIGIN,
    LAND,
    FLUID,
    AIR;
}
