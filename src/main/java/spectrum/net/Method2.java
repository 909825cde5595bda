package spectrum.net;

/**
 * The method of a built request; a new request builder starts from {@link #DEFAULT}.
 */
public final class Method2 {

    public static final Method2 DEFAULT = new Method2();
}
