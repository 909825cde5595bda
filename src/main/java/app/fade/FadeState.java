package app.fade;

/**
 * The way a fade runs: IN towards fully shown, OUT towards hidden.
 */
public enum FadeState {
    IN,
    OUT
}
