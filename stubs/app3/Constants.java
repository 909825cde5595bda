// Stand-in for the host engine's chunk map limits: the highest level at which a chunk is kept (chunk levels above it are unloaded).
package app3;

public final class Constants {

    /** The highest level at which a chunk has a holder; light tickets (level 32) lie within it. */
    public static final int SIZE = 33;

    private Constants() {
    }
}
