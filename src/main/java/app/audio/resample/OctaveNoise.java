package app.audio.resample;

import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.codec2.ImprovedNoise;

/**
 * Noise made of several octaves of {@link ImprovedNoise}, each drawn from the same random source.
 * Octave n is read at the frequency 2^n; lower octaves weigh more (each twice the next), and the
 * weights add up to 1, so a sample lies about in -1..1.
 */
public class OctaveNoise {

    private final ImprovedNoise[] levels;

    private final double[] frequencies;

    private final double[] weights;

    public OctaveNoise(Random random, IntStream octaves) {
        this(random, octaves.boxed().collect(Collectors.toList()));
    }

    /** The octaves, each taken once, from the lowest up; the levels are drawn in that order. */
    public OctaveNoise(Random random, List<Integer> octaves) {
        TreeSet<Integer> sorted = new TreeSet<>(octaves);
        this.levels = new ImprovedNoise[sorted.size()];
        this.frequencies = new double[sorted.size()];
        this.weights = new double[sorted.size()];
        double total = 0.0D;
        int i = 0;
        for (int octave : sorted) {
            this.levels[i] = new ImprovedNoise(random);
            this.frequencies[i] = Math.pow(2.0D, octave);
            this.weights[i] = 1.0D / this.frequencies[i];
            total += this.weights[i];
            i++;
        }
        for (i = 0; i < this.weights.length; i++) {
            this.weights[i] /= total;
        }
    }

    /**
     * The noise at (x, z) of a horizontal plane: with atOwnHeight each level is read at the height
     * it was drawn with, otherwise every level is read at height 0.
     */
    public double sample(double x, double z, boolean atOwnHeight) {
        double value = 0.0D;
        for (int i = 0; i < this.levels.length; i++) {
            ImprovedNoise level = this.levels[i];
            double y = atOwnHeight ? 0.0D : -level.y;
            value += level.noise(x * this.frequencies[i], y, z * this.frequencies[i], 0.0D, 0.0D) * this.weights[i];
        }
        return value;
    }
}
