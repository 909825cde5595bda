package app.geometry;

import app.audio.resample.SampleBuffer;

/**
 * Copies and merges blocks of sample arrays, and runs one-dimensional transforms over them.
 */
public class ArrayUtil {

    private ArrayUtil() {
    }

    /** Copies n samples of source from sourceOffset to target at targetOffset. */
    public static void copyBlock(long n, SampleBuffer source, long sourceOffset, SampleBuffer target, long targetOffset) {
        for (long i = 0; i < n; i++) {
            target.set(targetOffset + i, source.get(sourceOffset + i));
        }
    }

    /**
     * Copies n samples of source from sourceOffset to target at targetOffset + k * stride, where k
     * is the block index: the k-th block of a strided layout.
     */
    public static void copyStrided(long n, long block, SampleBuffer source, long sourceOffset, long stride, SampleBuffer target) {
        copyBlock(n, source, sourceOffset, target, block * stride);
    }

    /**
     * The block that the samples at offset belong to, when blocks of n samples are laid out from
     * start: (offset - start) / n, or step when the offset lies before the start. The buffers
     * are not read.
     */
    public static long blockIndex(long n, long offset, long step, SampleBuffer source, long start, long stride, SampleBuffer target) {
        return offset >= start ? (offset - start) / n : step;
    }

    /**
     * Writes the n samples of source from sourceOffset to target at targetOffset + stride,
     * starting stride samples in: the segment that follows a written one.
     */
    public static void writeSegment(long n, long targetOffset, SampleBuffer source, long sourceOffset, long stride, SampleBuffer target) {
        copyBlock(n, source, sourceOffset, target, targetOffset + stride);
    }

    /**
     * The offset in target where the n samples of source at sourceOffset are found first, looking
     * from from to to; -1 when they are found nowhere.
     */
    public static long findOffset(long n, long from, long to, SampleBuffer source, long sourceOffset, long unused, SampleBuffer target) {
        for (long start = from; start + n <= to; start++) {
            boolean same = true;
            for (long i = 0; i < n && same; i++) {
                same = target.get(start + i) == source.get(sourceOffset + i);
            }
            if (same) {
                return start;
            }
        }
        return -1L;
    }

    /** Adds the n values of source from sourceOffset to those of target at targetOffset. */
    public static void mergeBlock(int n, float[] source, int sourceOffset, float[] target, int targetOffset) {
        for (int i = 0; i < n; i++) {
            target[targetOffset + i] += source[sourceOffset + i];
        }
    }

    /**
     * Writes the n values of source from sourceOffset into target at targetOffset + skip: skip
     * values of target stay as they are before the block.
     */
    public static void writeBlock(int n, int skip, float[] source, int sourceOffset, int targetOffset, float[] target) {
        System.arraycopy(source, sourceOffset, target, targetOffset + skip, n);
    }

    /**
     * Copies the blocks of n values that lie from sourceOffset up to end in steps of step from
     * source to target, block after block from targetOffset, and returns the number of values
     * that remain after the last whole block.
     */
    public static int sampleAt(int n, int end, int step, float[] source, int sourceOffset, int targetOffset, float[] target) {
        int written = 0;
        int at = sourceOffset;
        while (at + n <= end) {
            System.arraycopy(source, at, target, targetOffset + written, n);
            written += n;
            at += step;
        }
        return Math.max(0, end - at);
    }

    /**
     * A discrete Fourier transform over a window of an array. A window holds size complex values
     * as interleaved real and imaginary parts; with size 0 it covers the rest of the array. The
     * real transforms read size real values (or the rest of the array) and pack their spectrum
     * in as many places: the zero frequency, then the real and imaginary part of each frequency
     * up to half the size, and for an even size the real half-size frequency in the second place.
     * <p>
     * The methods under many names are one of two directions: forward ones (forward,
     * complexForward, realForward, encode, process, apply, write, fill, sample, render, ...)
     * and inverse ones (inverse, complexInverse, realInverse, decode, processReverse, read,
     * readInto, put, writeNext, writeScaled, ...). A boolean scales the result by 1 / sqrt(size),
     * so that the forward and inverse transform with scaling undo each other; complexInverse and
     * realInverse instead scale by 1 / size, so that they undo the unscaled forward transform.
     * The workers of the plans that hold it as a step (Channel2, ArrayLayout, Buffer) call it under
     * their names too: fetch and the steps that take a scale (add, fill, mixRow, sort) run forward;
     * push and the steps without one (read, add, fillRow) run back, as read does.
     */
    public static class Transform implements app.search.Channel2.ChannelTransform, ArrayLayout.RowTransform,
            ArrayLayout.ColumnTransform, app.curve17.Buffer.Sorter {

        private int size;

        /** A transform over the rest of the array it is given. */
        public Transform() {
        }

        /** A transform over size values. */
        public Transform(int size) {
            setSize(size);
        }

        public void setSize(int size) {
            this.size = size;
        }

        // ---- the core -------------------------------------------------------------------

        private int complexPoints(long available) {
            return size > 0 ? size : (int) (available / 2);
        }

        private int realPoints(long available) {
            return size > 0 ? size : (int) available;
        }

        /** The complex transform of the interleaved values v, in place. */
        static void dft(double[] v, boolean inverse) {
            int n = v.length / 2;
            if (n <= 1) {
                return;
            }
            double[] out = new double[v.length];
            double sign = inverse ? 1.0 : -1.0;
            for (int k = 0; k < n; k++) {
                double re = 0.0;
                double im = 0.0;
                for (int t = 0; t < n; t++) {
                    double angle = sign * 2.0 * Math.PI * ((long) k * t % n) / n;
                    double c = Math.cos(angle);
                    double s = Math.sin(angle);
                    re += v[2 * t] * c - v[2 * t + 1] * s;
                    im += v[2 * t] * s + v[2 * t + 1] * c;
                }
                out[2 * k] = re;
                out[2 * k + 1] = im;
            }
            System.arraycopy(out, 0, v, 0, v.length);
        }

        private static void scale(double[] v, double factor) {
            for (int i = 0; i < v.length; i++) {
                v[i] *= factor;
            }
        }

        private static void complex(double[] v, boolean inverse, boolean scale) {
            dft(v, inverse);
            int n = v.length / 2;
            if (scale && n > 0) {
                scale(v, 1.0 / Math.sqrt(n));
            }
        }

        /** The packed spectrum of the n real values r. */
        static double[] realSpectrum(double[] r) {
            int n = r.length;
            double[] c = new double[2 * n];
            for (int i = 0; i < n; i++) {
                c[2 * i] = r[i];
            }
            dft(c, false);
            double[] packed = new double[n];
            if (n == 0) {
                return packed;
            }
            packed[0] = c[0];
            if (n % 2 == 0) {
                if (n > 1) {
                    packed[1] = c[n];
                }
                for (int k = 1; k < n / 2; k++) {
                    packed[2 * k] = c[2 * k];
                    packed[2 * k + 1] = c[2 * k + 1];
                }
            } else {
                for (int k = 1; k <= n / 2; k++) {
                    packed[2 * k - 1] = c[2 * k];
                    packed[2 * k] = c[2 * k + 1];
                }
            }
            return packed;
        }

        /** The n real values whose packed spectrum is p. */
        static double[] realValues(double[] p) {
            int n = p.length;
            double[] c = new double[2 * n];
            if (n == 0) {
                return new double[0];
            }
            c[0] = p[0];
            if (n % 2 == 0) {
                if (n > 1) {
                    c[n] = p[1];
                }
                for (int k = 1; k < n / 2; k++) {
                    c[2 * k] = p[2 * k];
                    c[2 * k + 1] = p[2 * k + 1];
                    c[2 * (n - k)] = p[2 * k];
                    c[2 * (n - k) + 1] = -p[2 * k + 1];
                }
            } else {
                for (int k = 1; k <= n / 2; k++) {
                    c[2 * k] = p[2 * k - 1];
                    c[2 * k + 1] = p[2 * k];
                    c[2 * (n - k)] = p[2 * k - 1];
                    c[2 * (n - k) + 1] = -p[2 * k];
                }
            }
            dft(c, true);
            double[] r = new double[n];
            for (int i = 0; i < n; i++) {
                r[i] = c[2 * i];
            }
            return r;
        }

        private double[] window(double[] a, int off, int count) {
            double[] v = new double[count];
            System.arraycopy(a, off, v, 0, count);
            return v;
        }

        private double[] window(float[] a, int off, int count) {
            double[] v = new double[count];
            for (int i = 0; i < count; i++) {
                v[i] = a[off + i];
            }
            return v;
        }

        private double[] window(SampleBuffer a, long off, int count) {
            double[] v = new double[count];
            for (int i = 0; i < count; i++) {
                v[i] = a.get(off + i);
            }
            return v;
        }

        private static void store(double[] v, float[] a, int off) {
            for (int i = 0; i < v.length; i++) {
                a[off + i] = (float) v[i];
            }
        }

        private static void store(double[] v, SampleBuffer a, long off) {
            for (int i = 0; i < v.length; i++) {
                a.set(off + i, v[i]);
            }
        }

        private void complex(double[] a, int off, boolean inverse, boolean scale) {
            double[] v = window(a, off, 2 * complexPoints(a.length - off));
            complex(v, inverse, scale);
            System.arraycopy(v, 0, a, off, v.length);
        }

        private void complex(float[] a, int off, boolean inverse, boolean scale) {
            double[] v = window(a, off, 2 * complexPoints(a.length - off));
            complex(v, inverse, scale);
            store(v, a, off);
        }

        private void complex(SampleBuffer a, long off, boolean inverse, boolean scale) {
            double[] v = window(a, off, 2 * complexPoints(a.capacity() - off));
            complex(v, inverse, scale);
            store(v, a, off);
        }

        private double[] real(double[] v, boolean inverse, double factor) {
            double[] r = inverse ? realValues(v) : realSpectrum(v);
            scale(r, factor);
            return r;
        }

        private void real(double[] a, int off, boolean inverse, double factor) {
            double[] v = real(window(a, off, realPoints(a.length - off)), inverse, factor);
            System.arraycopy(v, 0, a, off, v.length);
        }

        private void real(float[] a, int off, boolean inverse, double factor) {
            double[] v = real(window(a, off, realPoints(a.length - off)), inverse, factor);
            store(v, a, off);
        }

        // ---- forward ------------------------------------------------------------------------

        public void forward(double[] a, int off, boolean scale) {
            complex(a, off, false, scale);
        }

        public void forward(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void forward(float[] a, int off, boolean scale) {
            complex(a, off, false, scale);
        }

        public void forward(float[] a, int off) {
            forward(a, off, false);
        }

        public void forward(SampleBuffer a, long off, boolean scale) {
            complex(a, off, false, scale);
        }

        public void put(SampleBuffer a, long off) {
            forward(a, off, false);
        }

        public void complexForward(double[] a, int off) {
            forward(a, off, false);
        }

        public void complexForward(float[] a, int off) {
            forward(a, off, false);
        }

        public void realForward(double[] a, int off) {
            real(a, off, false, 1.0);
        }

        public void realForward(float[] a, int off) {
            real(a, off, false, 1.0);
        }

        public void encode(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void encode(float[] a, int off) {
            forward(a, off, false);
        }

        public void encodeInterleaved(float[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void process(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void process(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void process(double[] a) {
            forward(a, 0, false);
        }

        public void process(float[] a) {
            forward(a, 0, false);
        }

        public void process(SampleBuffer a, long off, boolean scale) {
            forward(a, off, scale);
        }

        public void apply(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void apply(double[] a) {
            forward(a, 0, false);
        }

        public void apply(float[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void apply(float[] a) {
            forward(a, 0, false);
        }

        public void render(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void accept(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void fetch(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void copy(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void copyTo(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void transform(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void transform(SampleBuffer a) {
            forward(a, 0L, false);
        }

        public void apply(SampleBuffer a) {
            transform(a);
        }

        public void fill(SampleBuffer a) {
            forward(a, 0L, false);
        }

        public void add(float[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void push(float[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void push(float[] a) {
            inverse(a, 0, false);
        }

        public void sample(float[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void transfer(double[] a, int off) {
            forward(a, off, false);
        }

        public void transferRow(double[] a) {
            forward(a, 0, false);
        }

        public void write(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void write(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void write(double[] a) {
            forward(a, 0, false);
        }

        public void write(float[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void write(float[] a) {
            forward(a, 0, false);
        }

        public void write(SampleBuffer a, long off, boolean scale) {
            forward(a, off, scale);
        }

        public void write(SampleBuffer a, long off) {
            forward(a, off, false);
        }

        // ---- inverse ------------------------------------------------------------------------

        public void inverse(double[] a, int off, boolean scale) {
            complex(a, off, true, scale);
        }

        public void inverse(double[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void inverse(float[] a, int off, boolean scale) {
            complex(a, off, true, scale);
        }

        public void inverse(SampleBuffer a, long off, boolean scale) {
            complex(a, off, true, scale);
        }

        public void complexInverse(double[] a, int off, boolean scale) {
            int n = complexPoints(a.length - off);
            complex(a, off, true, false);
            if (scale && n > 0) {
                for (int i = 0; i < 2 * n; i++) {
                    a[off + i] /= n;
                }
            }
        }

        public void complexInverse(float[] a, int off, boolean scale) {
            int n = complexPoints(a.length - off);
            complex(a, off, true, false);
            if (scale && n > 0) {
                for (int i = 0; i < 2 * n; i++) {
                    a[off + i] /= n;
                }
            }
        }

        public void realInverse(double[] a, int off, boolean scale) {
            int n = realPoints(a.length - off);
            real(a, off, true, scale && n > 0 ? 1.0 / n : 1.0);
        }

        public void realInverse(float[] a, int off, boolean scale) {
            int n = realPoints(a.length - off);
            real(a, off, true, scale && n > 0 ? 1.0 / n : 1.0);
        }

        public void decode(double[] a, int off, boolean scale) {
            inverse(a, off, scale);
        }

        public void processReverse(SampleBuffer a, long off, boolean scale) {
            inverse(a, off, scale);
        }

        public void put(double[] a, int off, boolean scale) {
            inverse(a, off, scale);
        }

        public void put(SampleBuffer a, long off, boolean scale) {
            inverse(a, off, scale);
        }

        public void push(double[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void read(double[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void read(float[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void read(float[] a, int off) {
            inverse(a, off, false);
        }

        public void readInto(float[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void readInto(SampleBuffer a, long off, boolean scale) {
            inverse(a, off, scale);
        }

        public void writeInto(SampleBuffer a, long off, boolean scale) {
            forward(a, off, scale);
        }

        public void writeRow(double[] a, boolean scale) {
            inverse(a, 0, scale);
        }

        public void writeNext(SampleBuffer a, long off, boolean scale) {
            inverse(a, off, scale);
        }

        public void writeScaled(SampleBuffer a, long off, boolean scale) {
            inverse(a, off, scale);
        }

        // ---- the plans' worker steps ----------------------------------------------------------

        public void fetch(float[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void push(float[] a, int off, boolean scale) {
            inverse(a, off, scale);
        }

        public void read(double[] a, int off) {
            inverse(a, off, false);
        }

        public void add(double[] a) {
            inverse(a, 0, false);
        }

        public void add(double[] a, boolean scale) {
            forward(a, 0, scale);
        }

        public void fill(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void fillRow(double[] a, int off) {
            inverse(a, off, false);
        }

        public void mixRow(double[] a, int off, boolean scale) {
            forward(a, off, scale);
        }

        public void sort(double[] a, boolean scale) {
            forward(a, 0, scale);
        }
    }
}
