package curve11;

/**
 * The address a built request goes to; a new request builder starts from {@link #DEFAULT}.
 */
public final class Url {

    public static final Url DEFAULT = new Url();
}
