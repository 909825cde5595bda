package security.codec;

/**
 * The credentials a built request carries; a new request builder starts from {@link #DEFAULT}.
 */
public final class Auth {

    public static final Auth DEFAULT = new Auth();
}
