package spectrum.net.options;

/**
 * The options a built request or snapshot carries; a new builder starts from {@link #DEFAULT}.
 */
public final class Options4 {

    public static final Options4 DEFAULT = new Options4();
}
