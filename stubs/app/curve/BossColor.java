// Stand-in for the host engine's boss bar colours.
package app.curve;

public enum BossColor {
    PINK,
    BLUE,
    RED,
    GREEN,
    YELLOW,
    PURPLE,
    WHITE
}
