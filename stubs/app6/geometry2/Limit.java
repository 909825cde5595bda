// Stand-in for the host engine's spawn cost of an entity type in a biome: the charge each spawned mob adds around it, and the most charge a new one may meet.
package app6.geometry2;

public class Limit {

    private final double threshold;

    private final double value;

    public Limit(double threshold, double value) {
        this.threshold = threshold;
        this.value = value;
    }

    /** The most charge a new mob of the type may meet where it would spawn. */
    public double threshold() {
        return threshold;
    }

    /** The charge each mob of the type adds. */
    public double value() {
        return value;
    }
}
