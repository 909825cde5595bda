package app4;

/** The configuration of a feature placed by count and chance: how many tries, and the chance of each. */
public class CurveSpec implements ConfigHolder {

    private final int size;
    private final double weight;

    public CurveSpec(int size, double weight) {
        this.size = size;
        this.weight = weight;
    }

    public int getSize() {
        return size;
    }

    public double getWeight() {
        return weight;
    }
}
