package spectrum;

/**
 * The proxy a built request goes through; a new request builder starts from {@link #DEFAULT}.
 */
public final class Proxy2 {

    public static final Proxy2 DEFAULT = new Proxy2();
}
