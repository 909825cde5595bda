package curve7;

/**
 * An entry of a weighted list: the larger its weight, the more often a weighted pick lands on it.
 */
public class Weighted {

    public final int weight;

    public Weighted(int weight) {
        this.weight = weight;
    }
}
