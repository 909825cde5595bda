package app2;

/**
 * Builds the tables of doubles that app.geom.SortedSearch and app.curve4.SignalProcessor hold from
 * class loading on. Nothing in the tree gives their values, so each is built empty; every call
 * builds a table of its own.
 */
public final class DoubleTableFactory {

    private DoubleTableFactory() {
    }

    public static double[] buildFirstTable() {
        return new double[0];
    }

    public static double[] buildSecondTable() {
        return new double[0];
    }

    public static double[] createValues() {
        return new double[0];
    }

    public static double[] createTable() {
        return new double[0];
    }
}
