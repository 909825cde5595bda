package shapes;

/**
 * Which way a moving extent's size goes: up while it grows, down while it shrinks, steady while it
 * holds one size.
 */
public enum Trend {
    UP,
    DOWN,
    STEADY
}
