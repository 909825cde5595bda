package app.math;

import curve8.curve9.Action;

/**
 * One action of a weighted compound action, with its weight: the chance it is chosen against the
 * others is its weight over the weights of all.
 */
public class PathEntry {

    public final Action action;

    public final int weight;

    public PathEntry(Action action, int weight) {
        this.action = action;
        this.weight = weight;
    }
}
