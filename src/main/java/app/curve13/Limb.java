package app.curve13;

/**
 * The poses a small posed model takes: IDLE, PRIMARY, SECONDARY and DEFAULT as its entity's flags
 * pick them, and root, the fixed pose the model is drawn in when it is carried on another model.
 */
public enum Limb {
    IDLE,
    PRIMARY,
    SECONDARY,
    DEFAULT,
    root
}
