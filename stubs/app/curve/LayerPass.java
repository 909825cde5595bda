// Stand-in for the host engine's item display contexts as the held-item layer names them: the right and left hand of a creature seen from outside.
package app.curve;

public enum LayerPass {
    RIGHT_HAND,
    LEFT_HAND
}
