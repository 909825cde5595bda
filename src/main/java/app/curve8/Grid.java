package app.curve8;

import app.audio.resample.SampleBuffer;

/**
 * A two-dimensional transform over {@code rows} by {@code columns} values, split by rows and
 * columns so that workers can run it in parallel: each worker reads the grid's sizes and runs the
 * one-dimensional transform of the rows (length {@code columns}) or of the columns (length
 * {@code rows}) over its share. The workers reach the grid through the static accessors, each under
 * the name its worker uses.
 */
public class Grid {

    /** Number of rows, and length of each column transform. */
    public final int rows;

    /** Number of columns, and length of each row transform. */
    public final int columns;

    /** Distance between the starts of two rows in a flat array. */
    public final int stride;

    private final Transform rowTransform;
    private final Transform columnTransform;

    /** A grid of complex values stored as interleaved pairs, so a flat row takes 2 * columns floats. */
    public Grid(int rows, int columns) {
        this(rows, columns, 2 * columns);
    }

    public Grid(int rows, int columns, int stride) {
        this.rows = rows;
        this.columns = columns;
        this.stride = stride;
        this.rowTransform = new Transform(columns);
        this.columnTransform = new Transform(rows);
    }

    // Row count, under the names the workers use

    public static int rows(Grid g) {
        return g.rows;
    }

    public static int size(Grid g) {
        return g.rows;
    }

    public static int rowCount(Grid g) {
        return g.rows;
    }

    public static int length(Grid g) {
        return g.rows;
    }

    public static int getLength(Grid g) {
        return g.rows;
    }

    public static long getCount(Grid g) {
        return g.rows;
    }

    // Column count

    public static int cols(Grid g) {
        return g.columns;
    }

    public static int columns(Grid g) {
        return g.columns;
    }

    public static int columnOffset(Grid g) {
        return g.columns;
    }

    public static int getStart(Grid g) {
        return g.columns;
    }

    // Row stride

    public static int stride(Grid g) {
        return g.stride;
    }

    public static long getStride(Grid g) {
        return g.stride;
    }

    // The transform of the rows (length columns)

    public static Transform curve(Grid g) {
        return g.rowTransform;
    }

    public static Transform writer(Grid g) {
        return g.rowTransform;
    }

    public static Transform forCanvas(Grid g) {
        return g.rowTransform;
    }

    public static Transform getAccess(Grid g) {
        return g.rowTransform;
    }

    // The transform of the columns (length rows)

    public static Transform kernel(Grid g) {
        return g.columnTransform;
    }

    public static Transform open(Grid g) {
        return g.columnTransform;
    }

    public static Transform view(Grid g) {
        return g.columnTransform;
    }

    public static Transform lineOf(Grid g) {
        return g.columnTransform;
    }

    /**
     * The discrete Fourier transform of {@code n} values. Complex data is stored as interleaved
     * (re, im) pairs, so n complex values take 2n floats from the offset. Real data takes n floats
     * and its forward result is packed in place: a[0] holds the real part of term 0, a[1] the real
     * part of term n/2 (n even) or the imaginary part of term (n-1)/2 (n odd, whose real part goes
     * to a[n-1]), and a[2k], a[2k+1] the real and imaginary parts of the other terms k. An inverse with scale divides by n, so that forward
     * then inverse gives back the input.
     */
    public static final class Transform {

        public final int n;

        public Transform(int n) {
            this.n = n;
        }

        /** Forward complex transform of the n pairs from the offset, in place. */
        public void complexForward(float[] a, int off) {
            dft(a, off, -1);
        }

        /** Inverse complex transform of the n pairs from the offset, divided by n when scale is set. */
        public void complexInverse(float[] a, int off, boolean scale) {
            dft(a, off, 1);
            if (scale) {
                for (int i = 0; i < 2 * n; i++) {
                    a[off + i] /= n;
                }
            }
        }

        /** Forward transform of n real values from the offset, packed in place as the class says. */
        public void realForward(float[] a, int off) {
            double[] re = new double[n / 2 + 1];
            double[] im = new double[n / 2 + 1];
            for (int k = 0; k <= n / 2; k++) {
                double sr = 0.0, si = 0.0;
                for (int j = 0; j < n; j++) {
                    double angle = -2.0 * Math.PI * j * k / n;
                    sr += a[off + j] * Math.cos(angle);
                    si += a[off + j] * Math.sin(angle);
                }
                re[k] = sr;
                im[k] = si;
            }
            a[off] = (float) re[0];
            if (n > 1) {
                if (n % 2 == 0) {
                    a[off + 1] = (float) re[n / 2];
                } else {
                    a[off + 1] = (float) im[(n - 1) / 2];
                }
            }
            for (int k = 1; 2 * k + 1 < n; k++) {
                a[off + 2 * k] = (float) re[k];
                a[off + 2 * k + 1] = (float) im[k];
            }
            if (n % 2 == 1 && n > 1) {
                a[off + n - 1] = (float) re[(n - 1) / 2];
            }
        }

        /** Inverse of realForward: takes the packed terms from the offset back to n real values. */
        public void realInverse(float[] a, int off, boolean scale) {
            double[] re = new double[n];
            double[] im = new double[n];
            re[0] = a[off];
            if (n > 1) {
                if (n % 2 == 0) {
                    re[n / 2] = a[off + 1];
                } else {
                    im[(n - 1) / 2] = a[off + 1];
                    re[(n - 1) / 2] = a[off + n - 1];
                }
            }
            for (int k = 1; 2 * k + 1 < n; k++) {
                re[k] = a[off + 2 * k];
                im[k] = a[off + 2 * k + 1];
            }
            // the upper half mirrors the lower half, conjugated
            for (int k = 1; k < (n + 1) / 2; k++) {
                re[n - k] = re[k];
                im[n - k] = -im[k];
            }
            for (int j = 0; j < n; j++) {
                double sum = 0.0;
                for (int k = 0; k < n; k++) {
                    double angle = 2.0 * Math.PI * j * k / n;
                    sum += re[k] * Math.cos(angle) - im[k] * Math.sin(angle);
                }
                a[off + j] = (float) (scale ? sum / n : sum);
            }
        }

        private void dft(float[] a, int off, int sign) {
            double[] re = new double[n];
            double[] im = new double[n];
            for (int k = 0; k < n; k++) {
                double sr = 0.0, si = 0.0;
                for (int j = 0; j < n; j++) {
                    double angle = sign * 2.0 * Math.PI * j * k / n;
                    double c = Math.cos(angle), s = Math.sin(angle);
                    float xr = a[off + 2 * j], xi = a[off + 2 * j + 1];
                    sr += xr * c - xi * s;
                    si += xr * s + xi * c;
                }
                re[k] = sr;
                im[k] = si;
            }
            for (int k = 0; k < n; k++) {
                a[off + 2 * k] = (float) re[k];
                a[off + 2 * k + 1] = (float) im[k];
            }
        }

        // The same four operations under the names the workers use

        public void append(float[] a) {
            complexForward(a, 0);
        }

        public void moveTo(float[] a, int off) {
            complexForward(a, off);
        }

        public void fill(float[] a, int off) {
            complexForward(a, off);
        }

        public void transform(float[] a) {
            complexForward(a, 0);
        }

        public void write(float[] a, boolean scale) {
            complexInverse(a, 0, scale);
        }

        public void strokeClosed(float[] a, int off, boolean scale) {
            complexInverse(a, off, scale);
        }

        public void fillWrap(float[] a, int off, boolean scale) {
            complexInverse(a, off, scale);
        }

        public void drawRow(float[] a, boolean scale) {
            complexInverse(a, 0, scale);
        }

        public void apply(float[] a, boolean scale) {
            complexInverse(a, 0, scale);
        }

        public void prepend(float[] a) {
            realForward(a, 0);
        }

        public void lineTo(float[] a, int off) {
            realForward(a, off);
        }

        public void insert(float[] a, int off, boolean scale) {
            realInverse(a, off, scale);
        }

        public void fillClosed(float[] a, int off, boolean scale) {
            realInverse(a, off, scale);
        }

        // The same four operations on the values of a sample buffer from a long offset
        // (app.path.PagePrefetcher): the complex ones, then the real ones

        public void applyPlain(SampleBuffer a, long off) {
            float[] v = window(a, off, 2 * n);
            complexForward(v, 0);
            store(v, a, off);
        }

        public void apply(SampleBuffer a, long off, boolean scale) {
            float[] v = window(a, off, 2 * n);
            complexInverse(v, 0, scale);
            store(v, a, off);
        }

        public void applyOffsetPlain(SampleBuffer a, long off) {
            float[] v = window(a, off, n);
            realForward(v, 0);
            store(v, a, off);
        }

        public void applyOffset(SampleBuffer a, long off, boolean scale) {
            float[] v = window(a, off, n);
            realInverse(v, 0, scale);
            store(v, a, off);
        }

        private static float[] window(SampleBuffer a, long off, int count) {
            float[] v = new float[count];
            for (int i = 0; i < count; i++) {
                v[i] = (float) a.get(off + i);
            }
            return v;
        }

        private static void store(float[] v, SampleBuffer a, long off) {
            for (int i = 0; i < v.length; i++) {
                a.set(off + i, v[i]);
            }
        }
    }
}
