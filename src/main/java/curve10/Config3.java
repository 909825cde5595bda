package curve10;

/**
 * The settings a built snapshot carries; a new builder starts from {@link #DEFAULT}.
 */
public final class Config3 {

    public static final Config3 DEFAULT = new Config3();
}
