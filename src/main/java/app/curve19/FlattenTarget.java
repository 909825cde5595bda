/*
 * Declares an integer limit with getter and setter, plus a readiness check.
 */
package app.curve19;

public interface FlattenTarget {
    int getLimit();

    void setLimit(int limit);

    boolean isReady();
}
