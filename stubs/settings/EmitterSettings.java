// Stand-in for the host engine's octave noise, under the name some biomes give it: the octave noise of app.pathing.BiomeSampler.
package settings;

import java.util.List;
import java.util.Random;

import app.pathing.BiomeSampler;

public class EmitterSettings extends BiomeSampler {

    public EmitterSettings(Random random, List<Integer> octaves) {
        super(random, octaves);
    }
}
