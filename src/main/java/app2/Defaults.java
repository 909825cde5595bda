package app2;

/**
 * The defaults of a page set (app7.PageSettings): a set made without a count of its own has none.
 */
public final class Defaults {

    private Defaults() {
    }

    public static int getDefaultCount() {
        return 0;
    }
}
