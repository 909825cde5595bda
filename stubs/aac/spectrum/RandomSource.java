// Stand-in for the host engine's seeded random source: the same seed gives the same numbers.
package aac.spectrum;

import java.util.Random;

public class RandomSource extends Random {

    public RandomSource(long seed) {
        super(seed);
    }

    public RandomSource() {
        super();
    }
}
