package sampling.curve18;

/**
 * The body a built request carries; a new request builder starts from {@link #DEFAULT}.
 */
public final class Body {

    public static final Body DEFAULT = new Body();
}
