// Stand-in for the host engine's octave noise: smooth gradient noise summed over octaves, seeded from a random source.
package app.pathing;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Each octave is gradient noise of its own permutation; octave k (the list gives the k, such as
 * -3 to 0) is sampled at 2^k times the coordinates and weighted by 2^-k relative to octave 0,
 * divided so that the weights add up to one. The result lies between about -1 and 1.
 */
public class BiomeSampler {

    private final int[] octaves;
    private final int[][] permutations;
    private final double[] weights;

    public BiomeSampler(Random random, List<Integer> octaves) {
        this.octaves = octaves.stream().mapToInt(Integer::intValue).sorted().toArray();
        this.permutations = new int[this.octaves.length][];
        this.weights = new double[this.octaves.length];
        double total = 0.0;
        for (int i = 0; i < this.octaves.length; i++) {
            permutations[i] = permutation(random);
            weights[i] = Math.pow(2.0, -this.octaves[i]);
            total += weights[i];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= total;
        }
    }

    public BiomeSampler(Random random, IntStream octaves) {
        this(random, octaves.boxed().collect(Collectors.toList()));
    }

    private static int[] permutation(Random random) {
        int[] p = new int[512];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 256; i++) {
            p[256 + i] = p[i];
        }
        return p;
    }

    /** The noise at the point, summed over the octaves. */
    public double sample(double x, double y, double z) {
        double sum = 0.0;
        for (int i = 0; i < octaves.length; i++) {
            double f = Math.pow(2.0, octaves[i]);
            sum += weights[i] * gradient(permutations[i], x * f, y * f, z * f);
        }
        return sum;
    }

    /** The noise of the plane y = 0 at (x, z); with offset set, the plane y = 0.5 instead. */
    public double sample(double x, double z, boolean offset) {
        return sample(x, offset ? 0.5 : 0.0, z);
    }

    public double getValue(double x, double z, boolean offset) {
        return sample(x, z, offset);
    }

    public double noise(double x, double z, boolean offset) {
        return sample(x, z, offset);
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double gradient(int[] p, double x, double y, double z) {
        int xi = (int) Math.floor(x) & 255, yi = (int) Math.floor(y) & 255, zi = (int) Math.floor(z) & 255;
        x -= Math.floor(x);
        y -= Math.floor(y);
        z -= Math.floor(z);
        double u = fade(x), v = fade(y), w = fade(z);
        int a = p[xi] + yi, aa = p[a] + zi, ab = p[a + 1] + zi;
        int b = p[xi + 1] + yi, ba = p[b] + zi, bb = p[b + 1] + zi;
        return lerp(w,
            lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
                lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
            lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
                lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
    }
}
