package aac.spectrum;

import java.util.HashMap;
import java.util.Map;

import ai.memory.goal.CurveSolver;
import app.ai.goal.FFTFactory;

/**
 * The factory that {@link FFTFactory#getInstance()} falls back to: its transforms are plain
 * discrete Fourier transforms, radix-2 where the bin size is a power of two and direct otherwise.
 * A transform holds only the tables of its size, so the factory keeps one a size and hands it out
 * again.
 */
public class StandardFFTFactory extends FFTFactory {

    private final Map<Integer, CurveSolver> transforms;

    /**
     * @param transforms the transforms built so far by bin size, shared with other factories; null
     *                   gives this factory a map of its own
     */
    public StandardFFTFactory(Map<Integer, CurveSolver> transforms) {
        this.transforms = transforms != null ? transforms : new HashMap<>();
    }

    public StandardFFTFactory() {
        this(null);
    }

    @Override
    public CurveSolver createFFT(int binSize) {
        if (binSize <= 0) {
            throw new IllegalArgumentException("bin size must be positive: " + binSize);
        }
        synchronized (transforms) {
            return transforms.computeIfAbsent(binSize, StandardFFT::new);
        }
    }

    /**
     * A transform of one size. {@link #solveRoots} transforms real samples, {@link #solveLineRoots}
     * complex ones (real and imaginary parts), and {@link #solvePairRoots} is the inverse, divided
     * by the size so that it gives the samples back. Each returns new arrays {real, imaginary} and
     * leaves its input as it was.
     */
    static final class StandardFFT implements CurveSolver {

        private final int size;

        /** cos and -sin of 2 pi k / size, for k from 0 to size - 1. */
        private final double[] cos;
        private final double[] sin;

        /** Where each input lands in the radix-2 order; null where the size is no power of two. */
        private final int[] reversed;

        StandardFFT(int size) {
            this.size = size;
            this.cos = new double[size];
            this.sin = new double[size];
            for (int k = 0; k < size; k++) {
                double angle = 2.0 * Math.PI * k / size;
                cos[k] = Math.cos(angle);
                sin[k] = -Math.sin(angle);
            }
            if (Integer.bitCount(size) == 1) {
                int bits = Integer.numberOfTrailingZeros(size);
                reversed = new int[size];
                for (int i = 0; i < size; i++) {
                    reversed[i] = bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits);
                }
            } else {
                reversed = null;
            }
        }

        @Override
        public float[][] solveRoots(float[] samples) {
            check(samples);
            return transform(samples, new float[size], false);
        }

        @Override
        public float[][] solveLineRoots(float[] real, float[] imaginary) {
            check(real);
            check(imaginary);
            return transform(real, imaginary, false);
        }

        @Override
        public float[][] solvePairRoots(float[] real, float[] imaginary) {
            check(real);
            check(imaginary);
            return transform(real, imaginary, true);
        }

        private void check(float[] values) {
            if (values.length != size) {
                throw new IllegalArgumentException("expected " + size + " values, got " + values.length);
            }
        }

        private float[][] transform(float[] real, float[] imaginary, boolean inverse) {
            double[] re = new double[size];
            double[] im = new double[size];
            // The inverse is the forward transform with the sine turned round.
            double sign = inverse ? -1.0 : 1.0;
            if (reversed != null) {
                for (int i = 0; i < size; i++) {
                    re[reversed[i]] = real[i];
                    im[reversed[i]] = imaginary[i];
                }
                for (int half = 1; half < size; half <<= 1) {
                    int step = size / (half << 1);
                    for (int start = 0; start < size; start += half << 1) {
                        for (int j = 0; j < half; j++) {
                            double wr = cos[j * step];
                            double wi = sign * sin[j * step];
                            int a = start + j;
                            int b = a + half;
                            double tr = re[b] * wr - im[b] * wi;
                            double ti = re[b] * wi + im[b] * wr;
                            re[b] = re[a] - tr;
                            im[b] = im[a] - ti;
                            re[a] += tr;
                            im[a] += ti;
                        }
                    }
                }
            } else {
                for (int k = 0; k < size; k++) {
                    for (int n = 0; n < size; n++) {
                        int t = (int) ((long) k * n % size);
                        double wr = cos[t];
                        double wi = sign * sin[t];
                        re[k] += real[n] * wr - imaginary[n] * wi;
                        im[k] += real[n] * wi + imaginary[n] * wr;
                    }
                }
            }
            float[][] result = new float[2][size];
            double scale = inverse ? 1.0 / size : 1.0;
            for (int i = 0; i < size; i++) {
                result[0][i] = (float) (re[i] * scale);
                result[1][i] = (float) (im[i] * scale);
            }
            return result;
        }
    }
}
