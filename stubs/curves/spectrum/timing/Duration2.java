// Stand-in for the host engine's seeded world-generation random, under the name some biomes give it: the seeded random source of aac.spectrum.RandomSource.
package curves.spectrum.timing;

import aac.spectrum.RandomSource;

public class Duration2 extends RandomSource {

    public Duration2(long seed) {
        super(seed);
    }
}
