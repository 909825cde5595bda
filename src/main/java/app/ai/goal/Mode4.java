package app.ai.goal;

/**
 * The way the map view's runner heads, as its four keys set it (app.render.MapView checks them in
 * this order); app.spectrum.path.PathSimplifier2 turns each into its step across the grid.
 */
public enum Mode4 {
    SELECT,
    DRAG,
    MOVE,
    IDLE
}
